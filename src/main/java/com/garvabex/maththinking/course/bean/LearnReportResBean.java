/*
 * Holds one learning report read by Gson: counts, a percentage and a per-mille value, an avatar
 * and nickname, a comment, a star count, a shared flag and an array of knowledge strings. Each
 * field is bound to its JSON key by @SerializedName. Unlike the course beans, this class does not
 * implement Serializable.
 */
package com.garvabex.maththinking.course.bean;

import com.google.gson.annotations.SerializedName;

public class LearnReportResBean {
    public int getPerMille() {
        return perMille;
    }

    public void setPerMille(int perMille) {
        this.perMille = perMille;
    }

    /**
     * perMille and percentage are separate keys and separate fields; neither is computed from the
     * other here.
     */
    @SerializedName("perMille")
    private int perMille;

    public void setIsShared(int isShared) {
        mIsShared = isShared;
    }

    public int getIsShared() {
        return mIsShared;
    }

    /**
     * isShared arrives as an int, not a boolean, and is passed through unchanged.
     */
    @SerializedName("isShared")
    private int mIsShared;


    @SerializedName("starCount")
    private int mStarCount;

    @SerializedName("headimg")
    private String headimg;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("percentage")
    private int percentage;
    @SerializedName("knowledgeCount")
    private int knowledgeCount;
    @SerializedName("questionCount")
    private int questionCount;
    @SerializedName("learnDuration")
    private int learnDuration;
    @SerializedName("comment")
    private String comment;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getKnowledgeCount() {
        return knowledgeCount;
    }

    public void setKnowledgeCount(int knowledgeCount) {
        this.knowledgeCount = knowledgeCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getLearnDuration() {
        return learnDuration;
    }

    public void setLearnDuration(int learnDuration) {
        this.learnDuration = learnDuration;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String[] getKnowledge() {
        return mKnowledges;
    }

    public void setKnowledge(String[] knowledge) {
        mKnowledges = knowledge;
    }

    /**
     * Bound to "knowledge" and null when that key is absent. The getter returns the array itself,
     * so writes to its elements change this bean.
     */
    @SerializedName("knowledge")
    private String[] mKnowledges;

    /**
     * Accessors for the "starCount" value; their names keep the field's m prefix, so callers must
     * use getmStarCount and setmStarCount.
     */
    public int getmStarCount() {
        return mStarCount;
    }

    public void setmStarCount(int mStarCount) {
        this.mStarCount = mStarCount;
    }
}
