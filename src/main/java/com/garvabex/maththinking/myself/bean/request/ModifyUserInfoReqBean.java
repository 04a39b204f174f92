/*
 * Carries the user fields a modify request sends, keyed for Gson by the @SerializedName names such
 * as "headimg" and "nickname". The fields other than id are boxed and start as null, so each stays
 * unset until its setter runs. id is a primitive int and reads 0 until it is set.
 */
package com.garvabex.maththinking.myself.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * ModifyUserInfo Bean for uploading request.
 */
public class ModifyUserInfoReqBean {

    @SerializedName("id")
    private int mId; // 用户id
    @SerializedName("gender")
    private Integer mGender = null;
    @SerializedName("grade")
    private Integer mGrade = null; // 年级
    @SerializedName("headimg")
    private String mHeadImage = null;
    @SerializedName("userId")
    private Long mUserId = null;
    @SerializedName("nickname")
    private String mNickName = null;

    public void setGrade(int grade) {
        this.mGrade = grade;
    }

    /**
     * Unboxes mGrade, so call it only after setGrade: on the null default it throws
     * NullPointerException.
     */
    public int getGrade() {
        return this.mGrade;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getId() {
        return this.mId;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public String getNickName() {
        return this.mNickName;
    }

    public void setUserId(Long userId) {
        this.mUserId = userId;
    }

    /**
     * Follows the same unboxing rule as getGrade. mUserId must first be set to a non-null Long,
     * since setUserId also accepts null.
     */
    public long getUserId() {
        return this.mUserId;
    }

    public void setHeadImage(String headImage) {
        this.mHeadImage = headImage;
    }

    public String getHeadImage() {
        return this.mHeadImage;
    }

    public void setGender(Integer gender) {
        this.mGender = gender;
    }

    /**
     * Unboxes mGender in the same way. setGender takes an Integer, so passing it null also makes
     * this getter throw.
     */
    public int getGender() {
        return this.mGender;
    }
}
