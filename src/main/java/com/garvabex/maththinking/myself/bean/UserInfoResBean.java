/*
 * Plain mutable profile holder: the user's gender, avatar, head image, nickname, phone number and
 * wx name, the child's gender, avatar, nickname and birthday, plus a grade and a gold count. Every
 * field has a getter, and all but userId and wxname also have setters, so those two cannot be
 * changed through this class.
 */
package com.garvabex.maththinking.myself.bean;

/**
 * The user's and the child's profile (md-market/v1/user/{id}), read and sent through Gson and
 * kept by login.session.UserSessionManager.
 */
public class UserInfoResBean {
    /**
     * id and userId are separate fields of different types: id is an int with a setter, userId a
     * long without one.
     */
    private int id;
    private long userId;
    /**
     * gender and childGender are plain ints; this class defines no codes for them.
     */
    private int gender;
    private int childGender;
    /**
     * goldCount has a setter, so a held copy of the profile can be updated in place.
     */
    private int goldCount;
    private int grade;
    /**
     * Held as a long number, not a date object; this class fixes no unit for it.
     */
    private long childBirthday;
    private String avatar;
    private String childAvatar;
    private String headimg;
    private String nickname;
    private String childNickname;
    private String phoneNumber;
    /**
     * Has a getter only, so wxname cannot be changed through this class.
     */
    private String wxname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getChildGender() {
        return childGender;
    }

    public void setChildGender(int childGender) {
        this.childGender = childGender;
    }

    public int getGoldCount() {
        return goldCount;
    }

    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public long getChildBirthday() {
        return childBirthday;
    }

    public void setChildBirthday(long childBirthday) {
        this.childBirthday = childBirthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChildAvatar() {
        return childAvatar;
    }

    public void setChildAvatar(String childAvatar) {
        this.childAvatar = childAvatar;
    }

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

    public String getChildNickname() {
        return childNickname;
    }

    public void setChildNickname(String childNickname) {
        this.childNickname = childNickname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getWxname() {
        return wxname;
    }
}
