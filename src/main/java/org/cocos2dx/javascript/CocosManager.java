/*
 * Keeps one shared set of session values for the process: user, class, course, unit, level,
 * device, server, teacher and display flags, each reached through plain getters and setters.
 * getInstance creates the shared object on first use, and copy lets a caller install an existing
 * object instead, but only while none exists yet. The class is Parcelable, so its whole state can
 * be flattened into a Parcel and rebuilt. writeToParcel and the Parcel constructor must handle the
 * same fields, in the same order and with the same types, because a Parcel stores values by
 * position, not by name. An object rebuilt from a Parcel stays separate from the shared one unless
 * it is passed to copy.
 */
package org.cocos2dx.javascript;

import android.os.Parcel;
import android.os.Parcelable;

public class CocosManager implements Parcelable {

    /**
     * Volatile is what makes the double-checked locking in getInstance and copy correct. Without
     * it, another thread could see a non-null reference before the constructor's field writes are
     * visible to it.
     */
    private static volatile CocosManager mInstance;
    public static final String COCOS_PARAM = "cocos_param";
    private long userId;
    private long classCourseId;
    private long courseUnionId;
    private long classId;
    private int unitId;
    private String mathUnitType;
    private int stage;
    private int page;
    private String courseType;
    private long goldCount;
    /**
     * These initial values hold only for objects made by the private constructor. The Parcel
     * constructor also runs these initializers, but it then overwrites each field with whatever
     * was written, which can include null strings.
     */
    private String serverType = "RELEASE";
    private String mBasePath = "hetao/common";
    private String mStageType = "PRACTICE";
    private String mAppVersion = "1.0.1";
    /**
     * Starts at zero until setStageCount or a Parcel supplies a value.
     */
    private int mStageCount = 0;
    private int mEyeOpened;
    private String version;
    private String platform;
    private String brand;
    private String deviceId;
    private int chapterId;
    private int partId;
    private String combinationName;
    private int levelId;
    /**
     * The defaults "ON" and "ALL" stay in place on a fresh shared object until the matching
     * setters change them.
     */
    private String answerAuthority = "ON";
    private String topicType = "ALL";
    private int paperId;
    private int typeIndexInChapters;
    private long courseBeginTime;

    /**
     * Starts as an empty string, so a fresh shared object returns "" from getToken, not null.
     * After a Parcel round trip it returns whatever was written, null included.
     */
    private String token = "";
    private int isAffectClass;
    /**
     * The default of 30 lasts only until setHeartbeat is called or a Parcel value replaces it.
     */
    private int heartbeat = 30;
    private String videoList = "";
    private long timeDiff;
    private int templateId;
    private int levelSequence;
    private int unitSequence;

    private long deviceTimeFix;
    private int imVisible;

    private int teacherId;
    private String teacherName;
    private String avatarUrl;
    private String userAvatarUrl;
    /**
     * Both flags travel through the Parcel as a single byte each (1 or 0), because Parcel is used
     * here without a boolean write.
     */
    private boolean isOnline;
    private boolean showNewMessage;

    private int intervenceInClassStatus;
    private String studentNickName;

    /**
     * 干预是否在上课
     */
    public int getIntervenceInClassStatus() {
        return intervenceInClassStatus;
    }

    public void setIntervenceInClassStatus(int intervenceInClassStatus) {
        this.intervenceInClassStatus = intervenceInClassStatus;
    }

    public String getStudentNickName() {
        return studentNickName;
    }

    public void setStudentNickName(String studentNickName) {
        this.studentNickName = studentNickName;
    }

    public boolean isShowNewMessage() {
        return showNewMessage;
    }

    public void setShowNewMessage(boolean showNewMessage) {
        this.showNewMessage = showNewMessage;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * The primitive field is autoboxed on return, so the result is always true or false.
     */
    public Boolean getOnline() {
        return isOnline;
    }

    /**
     * The Boolean argument is unboxed into the primitive field.
     */
    public void setOnline(Boolean online) {
        isOnline = online;
    }


    /**
     * Private, so outside code gets objects only through getInstance, which uses this constructor,
     * or through CREATOR, which uses the Parcel constructor.
     */
    private CocosManager() {
    }

    /**
     * Package-private and reached through CREATOR. Reads run in exactly the order writeToParcel
     * writes. Note that topicType comes before answerAuthority here, which differs from the order
     * the fields are declared. A field added to only one of the two methods shifts every later
     * read. For example, bytes written as a string would then be read as an int.
     */
    CocosManager(Parcel in) {
        userId = in.readLong();
        classCourseId = in.readLong();
        courseUnionId = in.readLong();
        classId = in.readLong();
        unitId = in.readInt();
        mathUnitType = in.readString();
        stage = in.readInt();
        page = in.readInt();
        courseType = in.readString();
        goldCount = in.readLong();
        serverType = in.readString();
        mBasePath = in.readString();
        mStageType = in.readString();
        mAppVersion = in.readString();
        mStageCount = in.readInt();
        mEyeOpened = in.readInt();
        version = in.readString();
        platform = in.readString();
        brand = in.readString();
        deviceId = in.readString();
        chapterId = in.readInt();
        partId = in.readInt();
        combinationName = in.readString();
        levelId = in.readInt();
        topicType = in.readString();
        answerAuthority = in.readString();
        paperId = in.readInt();
        typeIndexInChapters = in.readInt();
        token = in.readString();
        heartbeat = in.readInt();
        isAffectClass = in.readInt();
        videoList = in.readString();
        timeDiff = in.readLong();
        templateId = in.readInt();
        levelSequence = in.readInt();
        unitSequence = in.readInt();
        imVisible = in.readInt();
        teacherId = in.readInt();
        teacherName = in.readString();
        avatarUrl = in.readString();
        // Any nonzero byte becomes true, which matches the 1/0 written for isOnline.
        isOnline = in.readByte() != 0;
        showNewMessage = in.readByte() != 0;
        userAvatarUrl = in.readString();
        intervenceInClassStatus = in.readInt();
        studentNickName = in.readString();
        courseBeginTime = in.readLong();
        deviceTimeFix = in.readLong();
    }

    /**
     * The outer check skips the lock on every call once the object exists. The inner check, made
     * while holding the class lock, stops two threads that both saw null from each creating an
     * object.
     */
    public static CocosManager getInstance() {
        if (mInstance == null) {
            synchronized (CocosManager.class) {
                if (mInstance == null) {
                    mInstance = new CocosManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Takes effect only while no shared object exists. If getInstance or copy has already set one,
     * the argument is ignored and the existing values remain. So a rebuilt object only becomes the
     * shared one when copy runs before any getInstance call in the process. If null is passed
     * while none exists, the field stays null and the next getInstance creates a default object.
     */
    public static void copy(CocosManager manager) {
        if (mInstance == null) {
            synchronized (CocosManager.class) {
                if (mInstance == null) {
                    mInstance = manager;
                }
            }
        }
    }

    /**
     * Replaces the "hetao/common" default held in mBasePath.
     */
    public void setBasePath(String path) {
        mBasePath = path;
    }

    public String getBasePath() {
        return mBasePath;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public long getCourseUnionId() {
        return courseUnionId;
    }

    public void setCourseUnionId(long courseUnionId) {
        this.courseUnionId = courseUnionId;
    }

    public long getClassCourseId() {
        return classCourseId;
    }

    public void setClassCourseId(long classCourseId) {
        this.classCourseId = classCourseId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getMathUnitType() {
        return mathUnitType;
    }

    public void setMathUnitType(String mathUnitType) {
        this.mathUnitType = mathUnitType;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getCourseType() {
        return this.courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setGoldCount(long goldCount) {
        this.goldCount = goldCount;
    }

    public long getGoldCount() {
        return this.goldCount;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    /**
     * Replaces the "PRACTICE" default held in mStageType.
     */
    public void setStageType(String type) {
        mStageType = type;
    }

    public String getStageType() {
        return mStageType;
    }

    /**
     * Writes mAppVersion, not the separate version field that setVersion writes.
     */
    public void setAppVersion(String version) {
        mAppVersion = version;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public int getStageCount() {
        return mStageCount;
    }

    public int getPage() {
        return 0;
    }

    public void setStageCount(int mStageCount) {
        this.mStageCount = mStageCount;
    }

    public void setEyeOpened(int eyeOpened) {
        this.mEyeOpened = eyeOpened;
    }

    public int getEyeOpened() {
        return this.mEyeOpened;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChapterId(int id) {
        this.chapterId = id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public int getPartId() {
        return partId;
    }

    public void setCombinationName(String combinationName) {
        this.combinationName = combinationName;
    }

    public String getCombinationName() {
        return combinationName;
    }

    /**
     * Writes levelId; getLevelId is the matching reader even though the names differ.
     */
    public void setLeveId(int levelId) {
        this.levelId = levelId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setAnswerAuthority(String status) {
        this.answerAuthority = status;
    }

    public String getAnswerAuthority() {
        return answerAuthority;
    }

    public void setTopicType(String type) {
        this.topicType = type;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setPaperId(int id) {
        this.paperId = id;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setTypeIndexInChapters(int index) {
        this.typeIndexInChapters = index;
    }

    public int getTypeIndexInChapters() {
        return this.typeIndexInChapters;
    }

    public long getCourseBeginTime() {
        return courseBeginTime;
    }

    public void setCourseBeginTime(long courseBeginTime) {
        this.courseBeginTime = courseBeginTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsAffectClass() {
        return isAffectClass;
    }

    public void setIsAffectClass(int isAffectClass) {
        this.isAffectClass = isAffectClass;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setVideoList(String videoList) {
        this.videoList = videoList;
    }

    public String getVideoList() {
        return videoList;
    }

    /**
     * Both timediff accessors read and write the timeDiff field.
     */
    public void setTimediff(long timediff) {
        this.timeDiff = timediff;
    }

    public long getTimediff() {
        return this.timeDiff;
    }

    public void setTemplateId(int id) {
        this.templateId = id;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setLevelSequence(int levelSequence) {
        this.levelSequence = levelSequence;
    }

    public int getLevelSequence() {
        return this.levelSequence;
    }

    public void setUnitSequence(int unitSequence) {
        this.unitSequence = unitSequence;
    }

    public int getUnitSequence() {
        return this.unitSequence;
    }


    /**
     * deviceTimeFix is also carried through the Parcel, as the last long written and read.
     */
    public long getDeviceTimeFix() {
        return deviceTimeFix;
    }

    public void setDeviceTimeFix(long deviceTimeFix) {
        this.deviceTimeFix = deviceTimeFix;
    }

    public int getImVisible() {
        return imVisible;
    }

    public void setImVisible(int imVisible) {
        this.imVisible = imVisible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(classCourseId);
        dest.writeLong(courseUnionId);
        dest.writeLong(classId);
        dest.writeInt(unitId);
        // The string writes throughout this method may carry null, for example for mathUnitType
        // when setMathUnitType was never called.
        dest.writeString(mathUnitType);
        dest.writeInt(stage);
        dest.writeInt(page);
        dest.writeString(courseType);
        dest.writeLong(goldCount);
        dest.writeString(serverType);
        dest.writeString(mBasePath);
        dest.writeString(mStageType);
        dest.writeString(mAppVersion);
        dest.writeInt(mStageCount);
        dest.writeInt(mEyeOpened);
        dest.writeString(version);
        dest.writeString(platform);
        dest.writeString(brand);
        dest.writeString(deviceId);
        dest.writeInt(chapterId);
        dest.writeInt(partId);
        dest.writeString(combinationName);
        dest.writeInt(levelId);
        // topicType is written before answerAuthority, and the constructor reads them in the same
        // order.
        dest.writeString(topicType);
        dest.writeString(answerAuthority);
        dest.writeInt(paperId);
        dest.writeInt(typeIndexInChapters);
        dest.writeString(token);
        dest.writeInt(heartbeat);
        dest.writeInt(isAffectClass);
        dest.writeString(videoList);
        dest.writeLong(timeDiff);
        dest.writeInt(templateId);
        dest.writeInt(levelSequence);
        dest.writeInt(unitSequence);
        dest.writeInt(imVisible);
        dest.writeInt(teacherId);
        dest.writeString(teacherName);
        dest.writeString(avatarUrl);
        // The booleans go out as bytes; the constructor turns any nonzero byte back into true.
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (showNewMessage ? 1 : 0));
        dest.writeString(userAvatarUrl);
        dest.writeInt(intervenceInClassStatus);
        dest.writeString(studentNickName);
        // The two trailing longs must stay last in both methods, or earlier values would be read
        // from the wrong positions.
        dest.writeLong(courseBeginTime);
        dest.writeLong(deviceTimeFix);
    }

    /**
     * The framework looks up a Parcelable's creator through a public static field with this name,
     * so renaming it breaks unparceling.
     */
    public static final Creator<CocosManager> CREATOR = new Creator<CocosManager>() {
        @Override
        public CocosManager createFromParcel(Parcel in) {
            // Delegates to the package-private Parcel constructor, which consumes the fields in
            // write order.
            return new CocosManager(in);
        }

        @Override
        public CocosManager[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework fills
            // them.
            return new CocosManager[size];
        }
    };
}
