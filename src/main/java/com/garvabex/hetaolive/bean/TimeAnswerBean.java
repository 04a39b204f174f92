/*
 * Holds a timed-quiz message in two layers. Parsing fills the question only inside timeAnswer,
 * while the top-level fields get values only when a screen copies each TimeAnswer getter through
 * the setters. Until that copy, the top-level getOptions, getQuestionType and getStatus return
 * null.
 */
package com.garvabex.hetaolive.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Timed quiz (message kind 16): {"id","timeAnswer":{answers,limit,options,questionType,startTime,
 * status},"version"}. The screens copy the nested question up to the top-level fields.
 */
public class TimeAnswerBean {
    private int id;
    private int version;
    /**
     * Null when the message has no timeAnswer object, so check it before reading the nested
     * question.
     */
    private TimeAnswer timeAnswer;
    /**
     * The top-level answers, limit and startTime have setters but no getters, so read those values
     * through getTimeAnswer().
     */
    private List<String> answers;
    private int limit;
    private ArrayList<String> options;
    private String questionType;
    private long startTime;
    private String status;

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public TimeAnswer getTimeAnswer() {
        return timeAnswer;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The question exactly as nested in the message. It is read-only, and its fields come only
     * from the JSON.
     */
    public static class TimeAnswer {
        private List<String> answers;
        private int limit;
        private ArrayList<String> options;
        private String questionType;
        private long startTime;
        private String status;

        public List<String> getAnswers() {
            return answers;
        }

        public int getLimit() {
            return limit;
        }

        public ArrayList<String> getOptions() {
            return options;
        }

        public String getQuestionType() {
            return questionType;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
