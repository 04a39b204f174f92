/*
 * Maps one banner record from JSON through Gson's @SerializedName keys, with nested objects for
 * the last edit, the link and the user configuration. Each annotation repeats its JSON key, so a
 * Java field can be renamed without changing parsing as long as its annotation stays. The outer
 * class and all three nested classes implement Serializable, which Java serialization of the whole
 * object tree needs: if a nested type lacked it, writing a BannerDataBean would fail whenever that
 * field is non-null. The accessors are plain get/set pairs with no validation.
 */
package com.garvabex.maththinking.course.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerDataBean implements Serializable {
    /**
     * Primitive fields stay 0 when the JSON omits their key, so a 0 cannot be told apart from a
     * missing value.
     */
    @SerializedName("arriveCount")
    private int arriveCount;
    @SerializedName("bannerId")
    private long bannerId;
    /**
     * Nested objects and strings are null when their key is absent, so callers going through these
     * getters must check for null before reading inside them.
     */
    @SerializedName("bannerLastEdit")
    private BannerLastEdit bannerLastEdit;
    @SerializedName("bannerLink")
    private BannerLink bannerLink;
    @SerializedName("bannerName")
    private String bannerName;
    /**
     * Position, status and type are kept as raw strings, so an unexpected server value still
     * parses without error and is left for callers to interpret.
     */
    @SerializedName("bannerPos")
    private String bannerPos;
    @SerializedName("bannerStatus")
    private String bannerStatus;
    @SerializedName("bannerType")
    private String bannerType;
    @SerializedName("bannerUserConfig")
    private BannerUserConfig bannerUserConfig;
    /**
     * Begin and expire timestamps are raw longs taken as sent; nothing in this class compares them
     * or converts their unit.
     */
    @SerializedName("beginTimestamp")
    private long beginTimestamp;
    @SerializedName("expireTimestamp")
    private long expireTimestamp;
    /**
     * The mobile and PC picture URLs are separate fields, and either can be null on its own when
     * absent.
     */
    @SerializedName("picUrlMobile")
    private String picUrlMobile;
    @SerializedName("picUrlPc")
    private String picUrlPc;
    @SerializedName("priority")
    private int priority;
    @SerializedName("windowFrequency")
    private String windowFrequency;

    public int getArriveCount() {
        return arriveCount;
    }

    public void setArriveCount(int arriveCount) {
        this.arriveCount = arriveCount;
    }

    public long getBannerId() {
        return bannerId;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public BannerLastEdit getBannerLastEdit() {
        return bannerLastEdit;
    }

    public void setBannerLastEdit(BannerLastEdit bannerLastEdit) {
        this.bannerLastEdit = bannerLastEdit;
    }

    public BannerLink getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(BannerLink bannerLink) {
        this.bannerLink = bannerLink;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerPos() {
        return bannerPos;
    }

    public void setBannerPos(String bannerPos) {
        this.bannerPos = bannerPos;
    }

    public String getBannerStatus() {
        return bannerStatus;
    }

    public void setBannerStatus(String bannerStatus) {
        this.bannerStatus = bannerStatus;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public BannerUserConfig getBannerUserConfig() {
        return bannerUserConfig;
    }

    public void setBannerUserConfig(BannerUserConfig bannerUserConfig) {
        this.bannerUserConfig = bannerUserConfig;
    }

    public long getBeginTimestamp() {
        return beginTimestamp;
    }

    public void setBeginTimestamp(long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public String getPicUrlMobile() {
        return picUrlMobile;
    }

    public void setPicUrlMobile(String picUrlMobile) {
        this.picUrlMobile = picUrlMobile;
    }

    public String getPicUrlPc() {
        return picUrlPc;
    }

    public void setPicUrlPc(String picUrlPc) {
        this.picUrlPc = picUrlPc;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getWindowFrequency() {
        return windowFrequency;
    }

    public void setWindowFrequency(String windowFrequency) {
        this.windowFrequency = windowFrequency;
    }

    /**
     * Holds the timestamp, userId and userName of the bannerLastEdit JSON object; it must stay
     * Serializable for the outer object to serialize.
     */
    public static class BannerLastEdit implements Serializable {
        @SerializedName("timestamp")
        private long timestamp;
        @SerializedName("userId")
        private long userId;
        @SerializedName("userName")
        private String userName;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Pairs a link type string with its value; both stay raw strings, so reading the value
     * according to its type falls to the caller.
     */
    public static class BannerLink implements Serializable {
        @SerializedName("bannerLinkType")
        private String bannerLinkType;
        @SerializedName("linkValue")
        private String linkValue;

        public String getBannerLinkType() {
            return bannerLinkType;
        }

        public void setBannerLinkType(String bannerLinkType) {
            this.bannerLinkType = bannerLinkType;
        }

        public String getLinkValue() {
            return linkValue;
        }

        public void setLinkValue(String linkValue) {
            this.linkValue = linkValue;
        }
    }

    public static class BannerUserConfig implements Serializable {
        @SerializedName("bannerUserType")
        private String bannerUserType;

        public String getBannerUserType() {
            return bannerUserType;
        }

        public void setBannerUserType(String bannerUserType) {
            this.bannerUserType = bannerUserType;
        }

        public String getExcelOssAddr() {
            return excelOssAddr;
        }

        public void setExcelOssAddr(String excelOssAddr) {
            this.excelOssAddr = excelOssAddr;
        }

        /**
         * Declared after its accessors; field order has no effect on Gson's mapping or on the
         * accessors.
         */
        @SerializedName("excelOssAddr")
        private String excelOssAddr;
    }
}
