/*
 * Wraps the liveList of a course-list banner response. Each LiveListBean describes one live
 * session with ids, names, an avatar, addresses, a start time, status codes and banner images.
 * Every accessor only reads or writes its own field, with no checks or conversions.
 */
package com.garvabex.maththinking.course.bean;

import java.io.Serializable;
import java.util.List;

public class CourseListBannerBean implements Serializable {


    /**
     * Null until it is set, and getLiveList returns the stored list itself rather than a copy.
     */
    private List<LiveListBean> liveList;

    public List<LiveListBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveListBean> liveList) {
        this.liveList = liveList;
    }

    /**
     * Static nested, so instances serialize on their own without an enclosing
     * CourseListBannerBean.
     */
    public static class LiveListBean implements Serializable{

        /**
         * Most numeric fields here are boxed Integer, so they are null when unset, and assigning
         * one to an int throws NullPointerException.
         */
        private Integer categoryId;
        private String liveAvatar;
        private String liveName;
        private Integer liveSwitchInfoId;
        private Integer liveType;
        /**
         * A primitive long, so it reads as 0 when unset rather than null; this class fixes no time
         * unit for it.
         */
        private long startTime;
        private Integer status;
        private String liveAddr;
        private Integer pptId;
        private Integer pptType;
        private String liveUrl;
        private Integer teacherId;

        /**
         * A String, unlike the Integer ids around it, so compare it with equals rather than ==.
         */
        private String liveId;
        /**
         * Two separate banner images are kept, and nothing in this class chooses between them.
         */
        private String pcBanner;
        private String mobileBanner;
        private Integer bannerValidTime;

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

        public Integer getPptType() {
            return pptType;
        }

        public void setPptType(Integer pptType) {
            this.pptType = pptType;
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

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getPcBanner() {
            return pcBanner;
        }

        public void setPcBanner(String pcBanner) {
            this.pcBanner = pcBanner;
        }

        public String getMobileBanner() {
            return mobileBanner;
        }

        public void setMobileBanner(String mobileBanner) {
            this.mobileBanner = mobileBanner;
        }

        public Integer getBannerValidTime() {
            return bannerValidTime;
        }

        public void setBannerValidTime(Integer bannerValidTime) {
            this.bannerValidTime = bannerValidTime;
        }
    }
}
