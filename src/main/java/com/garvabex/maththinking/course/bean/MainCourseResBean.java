/*
 * Models a main course response read by Gson. It has a status code and name, UserCourseBean
 * entries from "userCourseList", and a course summary with tag, name, description, time text,
 * teachers, a purchase flag and a course union id. UserCourseBean describes one enrolment in a
 * class course, with its own tag, status, begin and end dates and teachers. Teacher carries an id,
 * type, name, avatar and the wxQrcode and wxId strings. Every field here has its key fixed by
 * @SerializedName, so renaming a field does not change the JSON mapping, and every type implements
 * Serializable.
 */
package com.garvabex.maththinking.course.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainCourseResBean implements Serializable {
    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }

    @SerializedName("status")
    private int mStatus;

    public void setStatusName(String statusName) {
        mStatusName = statusName;
    }

    public String getStatusName() {
        return mStatusName;
    }

    @SerializedName("statusName")
    private String mStatusName;


    /**
     * Null when the key is absent. The getter returns the stored list itself, so changes made
     * through it change this bean.
     */
    @SerializedName("userCourseList")
    private List<UserCourseBean> mUserCourseList;

    public void setUserCourseList(List<UserCourseBean> userCourseList) {
        mUserCourseList = userCourseList;
    }



    public List<UserCourseBean> getUserCourseList() {
        return mUserCourseList;
    }

    /**
     * From here on, the course summary fields have getters only. Gson fills them by reflection,
     * and code outside the class cannot change them afterwards.
     */
    @SerializedName("tagType")
    private int mType;
    @SerializedName("tagName")
    private String mTagName;
    /**
     * Read from "courseName" into mName and exposed as getName.
     */
    @SerializedName("courseName")
    private String mName;
    @SerializedName("description")
    private String mDescription;
    /**
     * Read from "courseTimeInfo" and kept as a String, not parsed into a time.
     */
    @SerializedName("courseTimeInfo")
    private String mCourseTime;
    @SerializedName("teachers")
    private ArrayList<Teacher> mTecherList;
    /**
     * A primitive boolean, so a missing "hasBought" key reads as false.
     */
    @SerializedName("hasBought")
    private boolean mHasBought;
    @SerializedName("courseUnionId")
    private int mCourseUnionId;

    public int getType() {
        return mType;
    }

    public String getTagName() {
        return mTagName;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getCourseTime() {
        return mCourseTime;
    }

    public ArrayList<Teacher> getTecherList() {
        return mTecherList;
    }

    public boolean getHasBought() {
        return mHasBought;
    }

    public int getCourseUnionId() {
        return mCourseUnionId;
    }

    /**
     * One entry of userCourseList. It is static nested with an implicit no-arg constructor, so
     * Gson can build it without an outer instance.
     */
    public static class UserCourseBean implements Serializable {

        @SerializedName("classCourseId")
        private int mClassCourseId;
        @SerializedName("userId")
        private long mUserId;
        @SerializedName("courseName")
        private String mCourseName;
        @SerializedName("tagType")
        private int mTagType;
        @SerializedName("tagName")
        private String mTagName;
        @SerializedName("status")
        private int mStatus;
        @SerializedName("courseTimeInfo")
        private String mCourseTimeInfo;
        /**
         * beginDate and endDate are raw long values; this class applies no unit or time zone to
         * them.
         */
        @SerializedName("beginDate")
        private long mBeginDate;
        @SerializedName("endDate")
        private long mEndDate;
        /**
         * Uses the same "teachers" key and Teacher type as the top-level summary, but each
         * enrolment holds its own list.
         */
        @SerializedName("teachers")
        private ArrayList<Teacher> mTecherList;
        @SerializedName("courseUnionId")
        private int mCourseUnionId;

        public int getClassCourseId() {
            return mClassCourseId;
        }

        public void setClassCourseId(int classCourseId) {
            this.mClassCourseId = classCourseId;
        }

        public long getUserId() {
            return mUserId;
        }

        public void setUserId(long userId) {
            this.mUserId = userId;
        }

        public int getCourseUnionId() {
            return mCourseUnionId;
        }

        public void setCourseUnionId(int unionId) {
            this.mCourseUnionId = unionId;
        }

        public String getCourseName() {
            return mCourseName;
        }

        public void setCourseName(String courseName) {
            this.mCourseName = courseName;
        }

        public void setTagType(int tagType) {
            this.mTagType = tagType;
        }

        public int getTagType() {
            return mTagType;
        }

        public void setTagName(String tagName) {
            this.mTagName = tagName;
        }

        public String getTagName() {
            return mTagName;
        }

        public void setStatus(int status) {
            this.mStatus = status;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setCourseTimeInfo(String courseTimeInfo) {
            this.mCourseTimeInfo = courseTimeInfo;
        }

        public String getCourseTimeInfo() {
            return mCourseTimeInfo;
        }

        public void setBeginDate(long beginDate) {
            this.mBeginDate = beginDate;
        }

        public long getBeginDate() {
            return mBeginDate;
        }

        public void setEndDate(long endDate) {
            this.mEndDate = endDate;
        }

        public long getEndDate() {
            return mEndDate;
        }

        public ArrayList<Teacher> getTecherList() {
            return mTecherList;
        }

        public void setTecherList(ArrayList<Teacher> techerList) {
            this.mTecherList = techerList;
        }


    }

    /**
     * Used by both the course summary and each UserCourseBean under the "teachers" key.
     */
    public static class Teacher implements Serializable {

        @SerializedName("headimg")
        private String mHeadimg;
        @SerializedName("id")
        private int mId;
        @SerializedName("name")
        private String mName;
        @SerializedName("type")
        private int mType;
        /**
         * wxQrcode and wxId are plain strings. Their accessors keep the m prefix (getmWxId,
         * setmWxQrcode), which callers must match.
         */
        @SerializedName("wxQrcode")
        private String mWxQrcode;
        @SerializedName("wxId")
        private String mWxId;

        public void setId(int id) {
            this.mId = id;
        }

        public int getId() {
            return mId;
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            this.mType = type;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getHeadimg() {
            return mHeadimg;
        }

        public void setHeadimg(String headimg) {
            mHeadimg = headimg;
        }

        public String getmWxId() {
            return mWxId;
        }

        public String getmWxQrcode() {
            return mWxQrcode;
        }

        public void setmWxQrcode(String mWxQrcode) {
            this.mWxQrcode = mWxQrcode;
        }

        public void setmWxId(String mWxId) {
            this.mWxId = mWxId;
        }
    }
}
