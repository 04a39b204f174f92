/*
 * Request holder filled only through setters: the user's id, nickname, avatar, role and mod, plus
 * the class ids to ask about. There are no getters, and unset numbers stay 0 while classIds and
 * the strings stay null.
 */
package com.garvabex.maththinking.course.bean;

public class GetLiveStatusBean {

    private long[] classIds;
    private String avatar;
    private long mod;
    private long role;
    private long userId;
    private String nickName;

    public void setClassIds(long[] classIds) {
        this.classIds = classIds;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMod(long mod) {
        this.mod = mod;
    }

    public void setRole(long role) {
        this.role = role;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
