/*
 * Models one course list response as read by Gson. The top-level course holds identifiers,
 * counselor data and display fields, plus WeekCourse entries read from the "levels" key, and each
 * WeekCourse holds DayCourse units read from "units". getAllDayList walks this two-level tree in
 * order and returns one flat list of the same DayCourse objects. As it goes, it writes each week's
 * label onto that week's units. Each DayCourse can carry an ExtBean from its "ext" key, and all
 * four types implement Serializable.
 */
package com.garvabex.maththinking.course.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseListResBean implements Serializable {

    private long id;
    private long combinationId;
    private long classCourseId;
    private List<String> courseTags;
    private String description;
    private String groupType;
    private String headimg;
    private String label;
    private long counselorId;
    private String counselorName;
    private long templateId;
    private String combinationName;
    private String itemType;
    private int intervenceInClassStatus;
    private int imVisible;

    public int getIntervenceInClassStatus() {
        return intervenceInClassStatus;
    }

    public void setIntervenceInClassStatus(int intervenceInClassStatus) {
        this.intervenceInClassStatus = intervenceInClassStatus;
    }

    public int getImVisible() {
        return imVisible;
    }

    public void setImVisible(int imVisible) {
        this.imVisible = imVisible;
    }

    public long getClassCourseId() {
        return classCourseId;
    }

    public void setClassCourseId(long classCourseId) {
        this.classCourseId = classCourseId;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(long id) {
        this.combinationId = id;
    }

    public String getCombinationName() {
        return combinationName;
    }

    public void setCombinationName(String name) {
        this.combinationName = name;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public long getCounselorId() {
        return counselorId;
    }

    public void setCounselorId(long counselorId) {
        this.counselorId = counselorId;
    }

    public String getCounselorName() {
        return counselorName;
    }

    public void setCounselorName(String counselorName) {
        this.counselorName = counselorName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getCourseTags() {
        return courseTags;
    }

    public void setCourseTags(List<String> courseTags) {
        this.courseTags = courseTags;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change what
     * getAllDayList flattens.
     */
    public List<WeekCourse> getWeekCourseList() {
        return mWeekCourseList;
    }

    public void setWeekCourseList(List<WeekCourse> weekCourseList) {
        mWeekCourseList = weekCourseList;
    }

    /**
     * Bound to the JSON key "levels". Each element is one WeekCourse with its own unit list.
     */
    @SerializedName("levels")
    private List<WeekCourse> mWeekCourseList;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Bound to "name" and kept apart from combinationName; neither is derived from the other.
     */
    @SerializedName("name")
    private String mName;

    /**
     * Flattens the units of all weeks into one list, tagging each unit with its
     * week name, or with the week sequence when the week has no name.
     */
    public List<DayCourse> getAllDayList(){
        // A new list is built on every call, so a caller may add or remove entries without
        // touching the weeks. The DayCourse elements are shared with mWeekCourseList, not copied.
        List<DayCourse> allList = new ArrayList<>();
        // A null or empty week list gives an empty list, never null.
        if(mWeekCourseList != null && mWeekCourseList.size() > 0){
            for (int i=0; i < mWeekCourseList.size(); i++ ){
                List<DayCourse> weekList = mWeekCourseList.get(i).getDayCourseList();
                // Each week's unit list is iterated directly, so it must be non-null whenever
                // weeks exist. Example: weeks [{name "", sequence 2, units [a, b]}, {name
                // "Review", units [c]}] give [a, b, c]. Here a and b get weekIndex 2 and c gets
                // weekStr "Review".
                for (DayCourse courseBean : weekList) {
                    WeekCourse weekCourse = mWeekCourseList.get(i);
                    // TextUtils.isEmpty treats both null and "" as empty. Only one of weekIndex or
                    // weekStr is written per unit, so whatever the other field held before is left
                    // unchanged.
                    if (TextUtils.isEmpty(weekCourse.getName())) {
                        courseBean.setWeekIndex(mWeekCourseList.get(i).getSequence());
                    } else {
                        courseBean.setWeekStr(weekCourse.getName());
                    }
                }
                // Units are appended week by week in list order, and each week keeps its own unit
                // order.
                allList.addAll(weekList);
            }

        }

        return allList;
    }

    /**
     * One unit of a week. It is static nested with an implicit no-arg constructor, so Gson can
     * create it without an outer instance, and the field initializers for opened and mSeconds4Open
     * run.
     */
    public static class DayCourse implements Serializable {

        @SerializedName("courseUnionId")
        private int mCourseUnionId;
        /**
         * Public, non-transient and unannotated, so Gson also reads and writes it under the key
         * "opened"; it starts as false.
         */
        public boolean opened=false;
        private long status;
        @SerializedName("dateInfo")
        private String mDateInfo;

        public ExtBean getExt() {
            return ext;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        private ExtBean ext;



        private long endTime;
        /**
         * getAllDayList writes weekIndex, not mWeekSequence, so these two hold independent values.
         */
        private int mWeekSequence;

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        /**
         * Bound to the JSON key "startCount" and reached through getRatingBarNum and
         * setRatingBarNum.
         */
        @SerializedName("startCount")
        private int mRatingBarNum;
        /**
         * Bound to "avatar" and exposed through getAvatar and setAvatar.
         */
        @SerializedName("avatar")
        private String mAatar;
        @SerializedName("type")
        private String mType;
        @SerializedName("classCourseId")
        private long mClassCourseId;
        @SerializedName("id")
        private int mId;
        @SerializedName("lock")
        private boolean mLock;
        @SerializedName("sequence")
        private int mSequence;
        @SerializedName("unitType")
        private int mUnitType;
        @SerializedName("classId")
        private long mClassId;
        @SerializedName("beginTime")
        private long mBeginTime;
        /**
         * Starts at 0 and keeps that value unless the "seconds4Open" key is present.
         */
        @SerializedName("seconds4Open")
        private long mSeconds4Open = 0;

        /**
         * weekStr and weekIndex carry no annotation and are filled by getAllDayList from the
         * enclosing week. weekStr is set when the week has a name; otherwise weekIndex gets the
         * week's sequence.
         */
        private String weekStr;

        private int weekIndex;

        public long getClassCourseId() {
            return mClassCourseId;
        }

        public void setClassCourseId(long classCourseId) {
            mClassCourseId = classCourseId;
        }

        public int getCourseUnionId() {
            return mCourseUnionId;
        }

        public void setCourseUnionId(int courseUnionId) {
            mCourseUnionId = courseUnionId;
        }

        public void setUnitType(int unitType) {
            mUnitType = unitType;
        }

        public int getUnitType() {
            return mUnitType;
        }

        public void setDateInfo(String dateInfo) {
            mDateInfo = dateInfo;
        }

        public String getDateInfo() {
            return mDateInfo;
        }

        public int getRatingBarNum() {
            return mRatingBarNum;
        }

        public void setRatingBarNum(int ratingBarNum) {
            mRatingBarNum = ratingBarNum;
        }

        public String getAvatar() {
            return mAatar;
        }

        public void setAvatar(String aatar) {
            mAatar = aatar;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }

        public int getId() {
            return mId;
        }

        public void setId(int id) {
            mId = id;
        }

        public boolean isLock() {
            return mLock;
        }

        public void setLock(boolean lock) {
            mLock = lock;
        }

        public int getSequence() {
            return mSequence;
        }

        public void setSequence(int sequence) {
            mSequence = sequence;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        /**
         * Bound to "name"; the unit's own name, unrelated to the weekStr copied from its week.
         */
        @SerializedName("name")
        private String mName;

        public int getWeekSequence() {
            return mWeekSequence;
        }

        public void setWeekSequence(int weekSequence) {
            mWeekSequence = weekSequence;
        }

        public long getBeginTime() {
            return mBeginTime;
        }

        public void setBeginTime(long beginTime) {
            mBeginTime = beginTime;
        }


        public void setClassId(long classId){mClassId=classId;}
        public long getClassId() {
            return mClassId;
        }
        public void setSeconds4Open(long seconds4Open){mSeconds4Open=seconds4Open;}
        public long getSeconds4Open() {
            return mSeconds4Open;
        }

        public String getWeekStr() {
            return weekStr;
        }

        public void setWeekStr(String weekStr) {
            this.weekStr = weekStr;
        }

        public int getWeekIndex() {
            return weekIndex;
        }

        public void setWeekIndex(int weekIndex) {
            this.weekIndex = weekIndex;
        }

        /**
         * Extra unit data read from the DayCourse "ext" key by field name. Its ints and the long
         * stay 0 when missing, and the whole object is null when "ext" is absent.
         */
        public static class ExtBean implements Serializable{
            private int id;
            private int extendedLessonId;
            private int extendedCategoryId;
            private int categoryType;
            private long unlockTime;
            private int showCourseLevel;
            private int showUnitSequence;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getExtendedLessonId() {
                return extendedLessonId;
            }

            public void setExtendedLessonId(int extendedLessonId) {
                this.extendedLessonId = extendedLessonId;
            }

            public int getExtendedCategoryId() {
                return extendedCategoryId;
            }

            public void setExtendedCategoryId(int extendedCategoryId) {
                this.extendedCategoryId = extendedCategoryId;
            }

            public int getCategoryType() {
                return categoryType;
            }

            public void setCategoryType(int categoryType) {
                this.categoryType = categoryType;
            }

            public long getUnlockTime() {
                return unlockTime;
            }

            public void setUnlockTime(long unlockTime) {
                this.unlockTime = unlockTime;
            }

            public int getShowCourseLevel() {
                return showCourseLevel;
            }

            public void setShowCourseLevel(int showCourseLevel) {
                this.showCourseLevel = showCourseLevel;
            }

            public int getShowUnitSequence() {
                return showUnitSequence;
            }

            public void setShowUnitSequence(int showUnitSequence) {
                this.showUnitSequence = showUnitSequence;
            }
        }
    }

    /**
     * One week of units. Unlike DayCourse, it is an inner non-static class, so code outside Gson
     * can only create one through an enclosing instance, as in outer.new WeekCourse().
     */
    public class WeekCourse implements Serializable {
        /**
         * Public and unannotated; it is true for instances built through the constructor and is
         * carried under its own field name in JSON.
         */
        public boolean mExpend=true;
        /**
         * Bound to the JSON key "id" but exposed as getCourseId and setCourseId.
         */
        @SerializedName("id")
        private long mCourseId;

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        private String itemType;

        public long getUnfinishedCount() {
            return unfinishedCount;
        }

        public void setUnfinishedCount(long unfinishedCount) {
            this.unfinishedCount = unfinishedCount;
        }

        private long unfinishedCount;

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        @SerializedName("name")
        private String mName;

        /**
         * getAllDayList copies this number into weekIndex on the units of a week whose name is
         * empty.
         */
        @SerializedName("sequence")
        private int mSequence;

        public int getSequence() {
            return mSequence;
        }

        public long getCourseId() {
            return mCourseId;
        }

        public void setCourseId(long courseId) {
            mCourseId = courseId;
        }

        public void setSequence(int sequence) {
            mSequence = sequence;
        }

        public List<DayCourse> getDayCourseList() {
            return mDayCourseList;
        }

        public void setDayCourseList(List<DayCourse> dayCourseList) {
            mDayCourseList = dayCourseList;
        }

        /**
         * Bound to "units". It is package-private, so same-package code can reach the list
         * directly as well as through the getter.
         */
        @SerializedName("units")
        List<DayCourse> mDayCourseList;
    }
}
