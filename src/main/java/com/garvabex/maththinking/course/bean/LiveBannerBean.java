/*
 * Holds the data for one live-session banner entry. It carries room, live, category and teacher
 * identifiers, a display name and avatar, an address and a URL, a type, a status, a start time,
 * and view model and version strings. It is a plain Serializable holder with getters and setters
 * and no logic. Most numeric fields are boxed Integer, so they stay null when unset, while
 * startTime is a primitive long that reads 0.
 */
package com.garvabex.maththinking.course.bean;

import java.io.Serializable;

public class LiveBannerBean implements Serializable {

    /**
     * Integer instead of int lets null mean unset. Callers that unbox the result of an Integer
     * getter, such as getCategoryId, getLiveType or getStatus, must check for null first, or
     * unboxing throws NullPointerException.
     */
    private Integer categoryId;
    private String roomId;

    public String getViewModel() {
        return viewModel;
    }

    public void setViewModel(String viewModel) {
        this.viewModel = viewModel;
    }

    private String viewModel;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getViewVersion() {
        return viewVersion;
    }

    public void setViewVersion(String viewVersion) {
        this.viewVersion = viewVersion;
    }

    private String viewVersion;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getLiveAvatar() {
        return liveAvatar;
    }

    public void setLiveAvatar(String liveAvatar) {
        this.liveAvatar = liveAvatar;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public Integer getLiveSwitchInfoId() {
        return liveSwitchInfoId;
    }

    public void setLiveSwitchInfoId(Integer liveSwitchInfoId) {
        this.liveSwitchInfoId = liveSwitchInfoId;
    }

    public Integer getLiveType() {
        return liveType;
    }

    public void setLiveType(Integer liveType) {
        this.liveType = liveType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    private String liveAvatar;
    private String liveName;
    private Integer liveSwitchInfoId;
    private Integer liveType;
    /**
     * startTime is primitive, so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    private long startTime;
    private Integer status;
    private String liveAddr;
    private Integer pptId;

    public String getLiveAddr() {
        return liveAddr;
    }

    public void setLiveAddr(String liveAddr) {
        this.liveAddr = liveAddr;
    }

    public Integer getPptId() {
        return pptId;
    }

    public void setPptId(Integer pptId) {
        this.pptId = pptId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * liveUrl and liveAddr are separate fields; nothing here derives one from the other.
     */
    private String liveUrl;
    private Integer teacherId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    private String liveId;
}
