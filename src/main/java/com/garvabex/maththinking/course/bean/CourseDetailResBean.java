/*
 * Holds a course unit's detail response as read by Gson. Each m-prefixed field takes its JSON key
 * from @SerializedName, so the Java name and the wire name differ. The unit data nests a list of
 * Part objects, each with its own list of ChapterBean, while the top-level chapters key maps to a
 * single ChapterBean. Teacher details and an ext object sit beside these.
 */
package com.garvabex.maththinking.course.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailResBean implements Serializable {

    @SerializedName("unitData")
    private UnitData mUnitData;
    @SerializedName("name")
    private String mName;
    /**
     * Primitive, so a missing key reads as 0; this class gives the status codes no meaning.
     */
    @SerializedName("videoStatus")
    private int mVideoStatus;
    @SerializedName("examStatus")
    private int mExamStatus;
    @SerializedName("dateInfo")
    private String mDateInfo;
    /**
     * The JSON key is id, which is exposed as the unit id through setUnitId and getUnitId.
     */
    @SerializedName("id")
    private long mUnitId;
    /**
     * Boxed Integers, so an element can be null if the JSON array holds null.
     */
    @SerializedName("stageStatusList")
    private ArrayList<Integer> mStageStateList;
    /**
     * Read from starCount and reached through setStartCount and getStartCount; an absent key reads
     * as 0.
     */
    @SerializedName("starCount")
    private int mStarCount;
    /**
     * Here chapters is a single object, whereas Part reads its chapters key as a list. Each JSON
     * key must keep its shape, or Gson fails to parse it.
     */
    @SerializedName("chapters")
    private ChapterBean mChapters;
    @SerializedName("ext")
    private CourseListResBean.DayCourse.ExtBean ext;

    public CourseListResBean.DayCourse.ExtBean getExt() {
        return ext;
    }

    public void setExt(CourseListResBean.DayCourse.ExtBean ext) {
        this.ext = ext;
    }

    public ChapterBean getmChapters() {
        return mChapters;
    }

    public void setmChapters(ChapterBean mChapters) {
        this.mChapters = mChapters;
    }



    public void setStartCount(int count) {
        this.mStarCount = count;
    }

    public int getStartCount() {
        return mStarCount;
    }


    public void setStageStateList(ArrayList<Integer> stageStateList) {
        this.mStageStateList = stageStateList;
    }

    public ArrayList<Integer> getStageStateList() {
        return mStageStateList;
    }

    //单元ID
    public void setUnitId(long unitId) {
        this.mUnitId = unitId;
    }

    //单元ID
    public long getUnitId() {
        return mUnitId;
    }

    public String getDateInfo() {
        return mDateInfo;
    }

    public void setDateInfo(String dateInfo) {
        this.mDateInfo = dateInfo;
    }

    public void setExamStatus(int examStatus) {
        mExamStatus = examStatus;

    }

    public int getExamStatus() {
        return mExamStatus;
    }

    public void setVideoStatus(int videoStatus) {
        mVideoStatus = videoStatus;
    }

    public int getVideoStatus() {
        return mVideoStatus;
    }


    //名称
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public UnitData getUnitData() {
        return mUnitData;
    }

    public void setUnitData(UnitData unitData) {
        this.mUnitData = unitData;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to its enclosing
     * CourseDetailResBean, and Java serialization writes that enclosing object along with it.
     */
    public class UnitData implements Serializable {
        @SerializedName("videoAliUrl")
        private String mVideoAliUrl;
        @SerializedName("zipMd5")
        private String mZipMd5;
        @SerializedName("zipUrl")
        private String mZipUrl;
        @SerializedName("mathUnitType")
        private String mMathUnitType;
        @SerializedName("parts")
        private List<Part> mPartList;

        @SerializedName("levelId")
        private long levelId;

        @SerializedName("sequence")
        private long sequence;

        public long getSequence() {
            return sequence;
        }

        public void setSequence(long sequence) {
            this.sequence = sequence;
        }

        public long getLevelId() {
            return levelId;
        }

        public void setLevelId(long levelId) {
            this.levelId = levelId;
        }

        public void setMathUnitType(String mathUnitType) {
            this.mMathUnitType = mathUnitType;
        }

        public String getMathUnitType() {
            return mMathUnitType;
        }

        public void setZipUrl(String zipUrl) {
            this.mZipUrl = zipUrl;
        }

        public String getZipUrl() {
            return mZipUrl;
        }

        public void setZipMd5(String zipMd5) {
            this.mZipMd5 = zipMd5;
        }

        public String getZipMd5() {
            return mZipMd5;
        }


        public void setVideoAliUrl(String videoAliUrl) {
            this.mVideoAliUrl = videoAliUrl;
        }

        public String getVideoAliUrl() {
            return mVideoAliUrl;
        }


        public List<Part> getPartList() {
            return mPartList;
        }

        public void setPartList(List<Part> partList) {
            this.mPartList = partList;
        }


        public boolean opened = false;//是否展开
    }

    /**
     * Also a non-static inner class. Its id key is read as an int, while the unit id in this file
     * is a long.
     */
    public class Part implements Serializable {
        @SerializedName("id")
        int  partId;
        @SerializedName("chapters")
        List<ChapterBean> mChapterList;

        public int getPartId() {
            return partId;
        }

        public void setPartId(int partId) {
            this.partId = partId;
        }

        public List<ChapterBean> getChapterList() {
            return mChapterList;
        }

        public void setChapterList(List<ChapterBean> chapterList) {
            this.mChapterList = chapterList;
        }
    }


    /**
     * Has no annotation, so Gson reads it from the key teacherInfo by field name.
     */
    private TeacherInfoBean teacherInfo;

    public TeacherInfoBean getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(TeacherInfoBean teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    /**
     * Static nested, so unlike UnitData and Part it carries no reference to an outer object. Its
     * ids are int.
     */
    public static class TeacherInfoBean implements Serializable {
        private int classId;
        private String headimg;
        private String nickname;
        private int id;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
