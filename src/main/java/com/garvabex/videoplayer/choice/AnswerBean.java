/*
 * Holds one in-video light question, keyed by the second it belongs to, and turns its per-choice
 * answer flags into letters. getQuestionChoices gives one letter per flag, and getRightAnswers
 * gives only the flagged ones, both counting from 'A'. cloneBean makes a separate copy, so the
 * flags can change without touching the source.
 */
package com.garvabex.videoplayer.choice;

import java.util.ArrayList;
import java.util.List;

/**
 * A light question at a second of the video. answerList holds one flag per choice, in the order
 * A, B, C, ...; the flagged ones are the right answers.
 */
public class AnswerBean {
    private static final String TYPE_LIGHT_QUESTION = "LIGHT_QUESTION";

    /**
     * Fixed at construction; it is the only field without a setter.
     */
    private final long second;
    private int index;
    private String type;
    private String insertType;
    private boolean multipleChoice;
    private List<Boolean> answerList;

    public AnswerBean(long second) {
        this.second = second;
    }

    public long getSecond() {
        return second;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setInsertType(String insertType) {
        this.insertType = insertType;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public void setAnswerList(List<Boolean> answerList) {
        this.answerList = answerList;
    }

    public boolean isLightQuestion() {
        // Decided by insertType alone; type plays no part here.
        return TYPE_LIGHT_QUESTION.equals(insertType);
    }

    /**
     * Copies the bean passed in, not this one.
     */
    public AnswerBean cloneBean(AnswerBean bean) {
        AnswerBean copy = new AnswerBean(bean.second);
        copy.index = bean.index;
        copy.type = bean.type;
        copy.insertType = bean.insertType;
        copy.multipleChoice = bean.multipleChoice;
        // A new list, so changing the copy's flags leaves the given bean's list as it is; null
        // stays null.
        copy.answerList = bean.answerList == null ? null : new ArrayList<>(bean.answerList);
        return copy;
    }

    public List<String> getQuestionChoices() {
        List<String> choices = new ArrayList<>();
        for (int i = 0; answerList != null && i < answerList.size(); i++) {
            // Every flag gives a letter whatever its value: four flags give A, B, C, D.
            choices.add(String.valueOf((char) ('A' + i)));
        }
        return choices;
    }

    public List<String> getRightAnswers() {
        List<String> rightAnswers = new ArrayList<>();
        for (int i = 0; answerList != null && i < answerList.size(); i++) {
            // A null flag counts as not right; flags [false, true, true] give B and C.
            if (Boolean.TRUE.equals(answerList.get(i))) {
                rightAnswers.add(String.valueOf((char) ('A' + i)));
            }
        }
        return rightAnswers;
    }
}
