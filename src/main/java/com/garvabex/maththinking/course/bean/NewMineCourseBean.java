/*
 * Holds one entry of the user's course list as Gson parses it from JSON, with each field bound to
 * its JSON key by @SerializedName, so the Java field names need not match the keys. The getters
 * and setters only read and write fields and never validate or derive a value. Keys missing from
 * the JSON leave fields at Java defaults: 0, false or null.
 */
package com.garvabex.maththinking.course.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewMineCourseBean implements Serializable {

    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList here and the setter
     * accepts only an ArrayList.
     */
    @SerializedName("teacherList")
    private ArrayList<MainCourseResBean.Teacher> mTecherList;
    /**
     * Held as int, so a JSON number outside the int range makes Gson parsing fail instead of being
     * truncated; classCourseId and subjectId follow the same rule.
     */
    @SerializedName("courseUnionId")
    private int mCourseUnionId;
    /**
     * Template and class ids are long, unlike the int course ids, so they accept the full 64-bit
     * range.
     */
    @SerializedName("templateId")
    private long mTemplateId;
    @SerializedName("classId")
    private long mClassId;
    @SerializedName("tagList")
    private List<String> mTagList;
    /**
     * Finished and unlocked unit counts are stored exactly as sent; no code here checks that
     * finished stays at or below unlocked.
     */
    @SerializedName("finishUnitCount")
    private int mFinishUnitCount;
    @SerializedName("unlockUnitCount")
    private int mUnlockUnitCount;
    /**
     * Filled from the JSON key courseCategory, not from a key named type.
     */
    @SerializedName("courseCategory")
    private int mType;// 1：主修课，2：拓展课
    @SerializedName("courseName")
    private String mCourseName;
    @SerializedName("inUserPool")
    private boolean mInUserPool;
    @SerializedName("userId")
    private long mUserId;
    @SerializedName("courseTimeInfo")
    private String mCourseTimeInfo;
    @SerializedName("classCourseId")
    private int mClassCourseId;
    @SerializedName("subjectId")
    private int mSubjectId;
    @SerializedName("status")
    private int mStatus;

    /**
     * The individual-unit counts come from their own keys and are kept apart from the plain unit
     * counts; nothing here adds them together.
     */
    @SerializedName("unAttendIndividualUnitCount")
    private int mUnAttendIndividualUnitCount;

    @SerializedName("unlockIndividualUnitCount")
    private int mUnlockIndividualUnitCount;

    public int getmUnAttendIndividualUnitCount() {
        return mUnAttendIndividualUnitCount;
    }

    public void setmUnAttendIndividualUnitCount(int mUnAttendIndividualUnitCount) {
        this.mUnAttendIndividualUnitCount = mUnAttendIndividualUnitCount;
    }

    public int getmUnlockIndividualUnitCount() {
        return mUnlockIndividualUnitCount;
    }

    public void setmUnlockIndividualUnitCount(int mUnlockIndividualUnitCount) {
        this.mUnlockIndividualUnitCount = mUnlockIndividualUnitCount;
    }

    public long getmTemplateId() {
        return mTemplateId;
    }

    public void setmTemplateId(long mTemplateId) {
        this.mTemplateId = mTemplateId;
    }

    public boolean ismInUserPool() {
        return mInUserPool;
    }

    public void setmInUserPool(boolean mInUserPool) {
        this.mInUserPool = mInUserPool;
    }

    public long getmClassId() {
        return mClassId;
    }

    public void setmClassId(long mClassId) {
        this.mClassId = mClassId;
    }

    public int getmClassCourseId() {
        return mClassCourseId;
    }

    public void setmClassCourseId(int mClassCourseId) {
        this.mClassCourseId = mClassCourseId;
    }

    public String getmCourseName() {
        return mCourseName;
    }

    public void setmCourseName(String mCourseName) {
        this.mCourseName = mCourseName;
    }

    public String getmCourseTimeInfo() {
        return mCourseTimeInfo;
    }

    public void setmCourseTimeInfo(String mCourseTimeInfo) {
        this.mCourseTimeInfo = mCourseTimeInfo;
    }

    public int getmCourseUnionId() {
        return mCourseUnionId;
    }

    public void setmCourseUnionId(int mCourseUnionId) {
        this.mCourseUnionId = mCourseUnionId;
    }

    public int getmFinishUnitCount() {
        return mFinishUnitCount;
    }

    public void setmFinishUnitCount(int mFinishUnitCount) {
        this.mFinishUnitCount = mFinishUnitCount;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean; a missing
     * tagList key yields null, not an empty list.
     */
    public List<String> getmTagList() {
        return mTagList;
    }

    /**
     * Stores the given reference as is; null is accepted.
     */
    public void setmTagList(List<String> mTagList) {
        this.mTagList = mTagList;
    }

    /**
     * Like the tag list, this returns the live list, which may be null when the JSON had no
     * teacherList.
     */
    public ArrayList<MainCourseResBean.Teacher> getmTecherList() {
        return mTecherList;
    }

    public void setmTecherList(ArrayList<MainCourseResBean.Teacher> mTecherList) {
        this.mTecherList = mTecherList;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public int getmUnlockUnitCount() {
        return mUnlockUnitCount;
    }

    public void setmUnlockUnitCount(int mUnlockUnitCount) {
        this.mUnlockUnitCount = mUnlockUnitCount;
    }

    public long getmUserId() {
        return mUserId;
    }

    public void setmUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public int getmSubjectId() {
        return mSubjectId;
    }

    public void setmSubjectId(int mSubjectId) {
        this.mSubjectId = mSubjectId;
    }
}
