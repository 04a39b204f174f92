/*
 * Holds the data for one course chapter as nested Serializable objects: the chapter's own flags
 * and ids, its stages, and an ItemBean with a video, scoring values and timed in-video questions.
 * ChapterItemsBean repeats several of the chapter's JSON keys (id, type, open, chapterDone,
 * videoDone, stageDone, stages) under X-suffixed fields. Both levels point at StagesBean lists,
 * and each StagesBean carries one SplitTime. A SplitTime can be written to and read from an
 * Android Parcel, and transferAnswer turns it into the video player's AnswerBean. Apart from the
 * SplitTime checks, conversion and parcelling, every method only reads or writes its own field.
 */
package com.garvabex.maththinking.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.garvabex.videoplayer.choice.AnswerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterBean implements Serializable {
    /**
     * A single ChapterItemsBean kept apart from the chapterItems list below; no setter keeps the
     * two in step.
     */
    private ChapterItemsBean chapterItemsBean;

    private String itemType;

    private String name;

    private String description;

    private String unlockType;

    /**
     * These primitive flags default to false, so a key missing from the response reads the same as
     * an explicit false.
     */
    private boolean open;
    private boolean chapterDone;
    private boolean videoDone;
    private boolean stageDone;
    /**
     * Stays null when no stages are given, so check it before iterating.
     */
    private List<StagesBean> stages;

    /**
     * Starts at -1 rather than 0 and keeps -1 when no id is set, since Gson builds this class
     * through its no-argument constructor, where the initializer runs.
     */
    private long id = -1;
    private long unitId;
    private long classId;
    private String type;
    private boolean report;
    /**
     * Boxed, so it is null when unset, and unboxing it into an int then throws
     * NullPointerException. ChapterItemsBean holds a boolean under the same name instead.
     */
    private Integer affectClass;

    private long userId;
    private long version;

    private String lockedDesc;

    private List<ChapterItemsBean> chapterItems;

    private ItemBean item;

    /**
     * One entry of ItemBean.gameVideoList: a page id plus a video name, a duration and several
     * URLs. It is private, so only code inside ChapterBean can refer to the type by name.
     */
    private static class GameVideoListBean implements Serializable {

        private Long pageId;
        private String videoName;
        private String videoAliUrl;
        /**
         * Boxed Integer, so a missing duration is null, unlike the primitive long duration in
         * VideoBean.
         */
        private Integer videoDuration;
        private String videoQiniuUrl;
        private String videoAliUrlM3u8;

        public Long getPageId() {
            return pageId;
        }

        public void setPageId(Long pageId) {
            this.pageId = pageId;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoAliUrl() {
            return videoAliUrl;
        }

        public void setVideoAliUrl(String videoAliUrl) {
            this.videoAliUrl = videoAliUrl;
        }

        public Integer getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(Integer videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getVideoQiniuUrl() {
            return videoQiniuUrl;
        }

        public void setVideoQiniuUrl(String videoQiniuUrl) {
            this.videoQiniuUrl = videoQiniuUrl;
        }

        public String getVideoAliUrlM3u8() {
            return videoAliUrlM3u8;
        }

        public void setVideoAliUrlM3u8(String videoAliUrlM3u8) {
            this.videoAliUrlM3u8 = videoAliUrlM3u8;
        }
    }


    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public ChapterItemsBean getChapterItemsBean() {
        return chapterItemsBean;
    }

    public void setChapterItemsBean(ChapterItemsBean chapterItemsBean) {
        this.chapterItemsBean = chapterItemsBean;
    }

    /**
     * Returns -1 until setId or the JSON id key supplies a value.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getAffectClass() {
        return affectClass;
    }

    public void setAffectClass(Integer affectClass) {
        this.affectClass = affectClass;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getLockedDesc() {
        return lockedDesc;
    }

    public void setLockedDesc(String lockedDesc) {
        this.lockedDesc = lockedDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(String unLockType) {
        this.unlockType = unLockType;
    }

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isChapterDone() {
        return chapterDone;
    }

    public void setChapterDone(boolean chapterDone) {
        this.chapterDone = chapterDone;
    }

    public boolean isVideoDone() {
        return videoDone;
    }

    public void setVideoDone(boolean videoDone) {
        this.videoDone = videoDone;
    }

    public boolean isStageDone() {
        return stageDone;
    }

    public void setStageDone(boolean stageDone) {
        this.stageDone = stageDone;
    }

    public List<StagesBean> getStages() {
        return stages;
    }

    public void setStages(List<StagesBean> stages) {
        this.stages = stages;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this bean.
     */
    public List<ChapterItemsBean> getChapterItems() {
        return chapterItems;
    }

    public void setChapterItems(List<ChapterItemsBean> chapterItems) {
        this.chapterItems = chapterItems;
    }

    public static class ChapterItemsBean implements Serializable {

        @SerializedName("learnReportV2Url")
        private String learnReportV2Url;
        @SerializedName("livePlaybackUrl")
        private String livePlaybackUrl;
        /**
         * Primitive, so an absent liveStatus reads as 0, not null.
         */
        @SerializedName("liveStatus")
        private int liveStatus;
        /**
         * Defaults to -1 when the id key is absent, as ChapterBean.id does.
         */
        @SerializedName("id")
        private long idX = -1;
        @SerializedName("type")
        private String typeX;
        /**
         * These two have no annotation, so they are read by field name, and a missing key reads as
         * false.
         */
        private boolean affectClass;
        private boolean affectReport;

        @SerializedName("open")
        private boolean openX;
        @SerializedName("chapterDone")
        private boolean chapterDoneX;
        @SerializedName("videoDone")
        private boolean videoDoneX;
        @SerializedName("stageDone")
        private boolean stageDoneX;
        @SerializedName("stages")
        private List<StagesBean> stagesX;

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getLivePlaybackUrl() {
            return livePlaybackUrl;
        }

        public void setLivePlaybackUrl(String livePlaybackUrl) {
            this.livePlaybackUrl = livePlaybackUrl;
        }

        public String getLearnReportV2Url() {
            return learnReportV2Url;
        }

        public void setLearnReportV2Url(String learnReportV2Url) {
            this.learnReportV2Url = learnReportV2Url;
        }


        public long getIdX() {
            return idX;
        }

        public void setIdX(long idX) {
            this.idX = idX;
        }

        public String getTypeX() {
            return typeX;
        }

        public void setTypeX(String typeX) {
            this.typeX = typeX;
        }

        public boolean isAffectClass() {
            return affectClass;
        }

        public void setAffectClass(boolean affectClass) {
            this.affectClass = affectClass;
        }

        public boolean isAffectReport() {
            return affectReport;
        }

        public void setAffectReport(boolean affectReport) {
            this.affectReport = affectReport;
        }


        public boolean isOpenX() {
            return openX;
        }

        public void setOpenX(boolean openX) {
            this.openX = openX;
        }

        public boolean isChapterDoneX() {
            return chapterDoneX;
        }

        public void setChapterDoneX(boolean chapterDoneX) {
            this.chapterDoneX = chapterDoneX;
        }

        public boolean isVideoDoneX() {
            return videoDoneX;
        }

        public void setVideoDoneX(boolean videoDoneX) {
            this.videoDoneX = videoDoneX;
        }

        public boolean isStageDoneX() {
            return stageDoneX;
        }

        public void setStageDoneX(boolean stageDoneX) {
            this.stageDoneX = stageDoneX;
        }

        public List<StagesBean> getStagesX() {
            return stagesX;
        }

        public void setStagesX(List<StagesBean> stagesX) {
            this.stagesX = stagesX;
        }

    }

    /**
     * One stage of a chapter: a type string, a done flag and the SplitTime it refers to in info.
     */
    public static class StagesBean implements Serializable {

        private ItemBean.SplitTime info;
        private String type;
        private boolean done;


        public ItemBean.SplitTime getInfo() {
            return info;
        }

        public void setInfo(ItemBean.SplitTime info) {
            this.info = info;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

    }

    /**
     * The item payload of a chapter: exam and star-scoring values, an optional video, a paper id,
     * split times for questions placed in the video, and a game video list.
     */
    public static class ItemBean implements Serializable{

        /**
         * Declared as Object, so Gson fills them with whatever the JSON holds. With default
         * settings a number such as 3 arrives as Double 3.0, a string as a String and an object as
         * a map, so check the runtime type before casting.
         */
        private Object checkpointNum;
        private Object star0;
        private Object star1;
        private Object star2;
        private Object percentage;
        private Object upperLimit;
        private Object lowerLimit;
        private Object star0Rule;
        private Object star1Rule;
        private Object star2Rule;
        private ArrayList<SplitTime> splitTimes;
        /**
         * Primitive, so a missing id reads as 0; paperId below is boxed and reads as null instead.
         */
        private long id;
        private Object examIndex;
        private VideoBean video;
        private Integer paperId;
        private String topicType;
        private String answerAuthority;
        private ArrayList<GameVideoListBean> gameVideoList;


        /**
         * Returns the same stored list as getSplitTimeList; both hand back the field itself.
         */
        public ArrayList<SplitTime> getSplitTimes() {
            return splitTimes;
        }

        public ArrayList<GameVideoListBean> getGameVideoList() {
            return gameVideoList;
        }

        public void setGameVideoList(ArrayList<GameVideoListBean> gameVideoList) {
            this.gameVideoList = gameVideoList;
        }

        public Integer getPaperId() {
            return paperId;
        }

        public void setPaperId(Integer paperId) {
            this.paperId = paperId;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public String getAnswerAuthority() {
            return answerAuthority;
        }

        public void setAnswerAuthority(String answerAuthority) {
            this.answerAuthority = answerAuthority;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public Object getExamIndex() {
            return examIndex;
        }

        public void setExamIndex(Object examIndex) {
            this.examIndex = examIndex;
        }

        public Object getCheckpointNum() {
            return checkpointNum;
        }

        public void setCheckpointNum(Object checkpointNum) {
            this.checkpointNum = checkpointNum;
        }

        public Object getStar0() {
            return star0;
        }

        public void setStar0(Object star0) {
            this.star0 = star0;
        }

        public Object getStar1() {
            return star1;
        }

        public void setStar1(Object star1) {
            this.star1 = star1;
        }

        public Object getStar2() {
            return star2;
        }

        public void setStar2(Object star2) {
            this.star2 = star2;
        }

        public Object getPercentage() {
            return percentage;
        }

        public void setPercentage(Object percentage) {
            this.percentage = percentage;
        }

        public Object getUpperLimit() {
            return upperLimit;
        }

        public void setUpperLimit(Object upperLimit) {
            this.upperLimit = upperLimit;
        }

        public Object getLowerLimit() {
            return lowerLimit;
        }

        public void setLowerLimit(Object lowerLimit) {
            this.lowerLimit = lowerLimit;
        }

        public Object getStar0Rule() {
            return star0Rule;
        }

        public void setStar0Rule(Object star0Rule) {
            this.star0Rule = star0Rule;
        }

        public Object getStar1Rule() {
            return star1Rule;
        }

        public void setStar1Rule(Object star1Rule) {
            this.star1Rule = star1Rule;
        }

        public Object getStar2Rule() {
            return star2Rule;
        }

        public void setStar2Rule(Object star2Rule) {
            this.star2Rule = star2Rule;
        }


        public ArrayList<SplitTime> getSplitTimeList() {
            return splitTimes;
        }

        public void setSplitTimes(ArrayList<SplitTime> splitTimes) {
            this.splitTimes = splitTimes;
        }

        /**
         * The video of an item, with several URL fields. videoAliUrlM3u8 is typed Object here, so
         * it follows the same Gson rules as the Object fields of ItemBean, while GameVideoListBean
         * holds a field of that name as a String.
         */
        public static class VideoBean implements Serializable {

            private String videoName;
            private long videoDuration;
            private String videoPolyvUrl;
            private String videoAliUrl;
            private Object videoAliUrlM3u8;
            private String videoQiniuUrl;

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public long getVideoDuration() {
                return videoDuration;
            }

            public void setVideoDuration(long videoDuration) {
                this.videoDuration = videoDuration;
            }

            public String getVideoPolyvUrl() {
                return videoPolyvUrl;
            }

            public void setVideoPolyvUrl(String videoPolyvUrl) {
                this.videoPolyvUrl = videoPolyvUrl;
            }

            public String getVideoAliUrl() {
                return videoAliUrl;
            }

            public void setVideoAliUrl(String videoAliUrl) {
                this.videoAliUrl = videoAliUrl;
            }

            public Object getVideoAliUrlM3u8() {
                return videoAliUrlM3u8;
            }

            public void setVideoAliUrlM3u8(Object videoAliUrlM3u8) {
                this.videoAliUrlM3u8 = videoAliUrlM3u8;
            }

            public String getVideoQiniuUrl() {
                return videoQiniuUrl;
            }

            public void setVideoQiniuUrl(String videoQiniuUrl) {
                this.videoQiniuUrl = videoQiniuUrl;
            }
        }

        /**
         * A point in the video's timeline together with its question data. It is both Parcelable
         * and Serializable, and the Parcel form carries all six instance fields.
         */
        public static class SplitTime implements Parcelable, Serializable {

            private int index;
            private long second;
            private String type;
            private String insertType;
            private boolean multipleChoice;
            /**
             * Sent through a Parcel with writeList and rebuilt into a fresh ArrayList, so after
             * unparcelling it is a new list object.
             */
            private List<Boolean> answerList;

            public String getInsertType() {
                return insertType;
            }

            public void setInsertType(String insertType) {
                this.insertType = insertType;
            }

            public boolean isMultipleChoice() {
                return multipleChoice;
            }

            public void setMultipleChoice(boolean multipleChoice) {
                this.multipleChoice = multipleChoice;
            }

            public List<Boolean> getAnswerList() {
                return answerList;
            }

            public void setAnswerList(List<Boolean> answerList) {
                this.answerList = answerList;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public long getSecond() {
                return second;
            }

            public void setSecond(long second) {
                this.second = second;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * The two checks below compare these against insertType, not against type.
             */
            private static final String TYPE_CHECKPOINT = "CHECKPOINT";
            private static final String TYPE_LIGHT_QUESTION = "LIGHT_QUESTION";


            /**
             * Calls equals on the constant, so a null insertType gives false instead of throwing;
             * isLightQuestion works the same way.
             */
            public boolean isCheckPoint() {
                return TYPE_CHECKPOINT.equals(insertType);
            }

            public boolean isLightQuestion() {
                return TYPE_LIGHT_QUESTION.equals(insertType);
            }

            /**
             * Builds the AnswerBean from the argument, not from this object. x.transferAnswer(y)
             * passes y's second to the constructor and copies y's index, type, insertType,
             * multipleChoice and answerList. A null argument throws NullPointerException at the
             * first getter.
             */
            public AnswerBean transferAnswer(SplitTime splitTime) {
                AnswerBean answerBean = new AnswerBean(splitTime.getSecond());
                answerBean.setIndex(splitTime.getIndex());
                answerBean.setType(splitTime.getType());
                answerBean.setInsertType(splitTime.getInsertType());
                answerBean.setMultipleChoice(splitTime.isMultipleChoice());
                // Passes on the list reference returned by getAnswerList; nothing here copies the
                // list.
                answerBean.setAnswerList(splitTime.getAnswerList());
                return answerBean;
            }


            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order here must match the read order in SplitTime(Parcel) exactly:
                // int, long, String, String, byte, list. A new field must go at the same position
                // in both places, or every later value is read from the wrong bytes.
                dest.writeInt(this.index);
                dest.writeLong(this.second);
                dest.writeString(this.type);
                dest.writeString(this.insertType);
                // Stored as byte 1 for true and 0 for false; the reader treats any non-zero byte
                // as true.
                dest.writeByte((byte) (this.multipleChoice ? 1 : 0));
                dest.writeList(this.answerList);
            }

            /**
             * Android looks up this public static field by name to rebuild SplitTime objects from
             * a Parcel. createFromParcel delegates to the Parcel constructor, and newArray creates
             * typed arrays of the requested size.
             */
            public static final Creator<SplitTime> CREATOR = new Creator<SplitTime>() {
                @Override
                public SplitTime createFromParcel(Parcel source) {
                    return new SplitTime(source);
                }

                @Override
                public SplitTime[] newArray(int size) {
                    return new SplitTime[size];
                }
            };

            /**
             * This package-private constructor, the only one SplitTime declares, reads the fields
             * back in the order writeToParcel wrote them and is reached through CREATOR.
             */
            SplitTime(Parcel in) {
                this.index = in.readInt();
                this.second = in.readLong();
                this.type = in.readString();
                this.insertType = in.readString();
                this.multipleChoice = in.readByte() != 0;
                // The list is created first because readList appends into an existing list. When
                // the written list was null, nothing is appended and answerList stays empty rather
                // than null.
                this.answerList = new ArrayList<>();
                // Uses SplitTime's own class loader to resolve the element classes.
                in.readList(this.answerList,getClass().getClassLoader());
            }
        }

    }

}
