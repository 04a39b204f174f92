/*
 * Holds one analytics event in two shapes at once: as a stored row, whose columns are the values
 * the long constructor takes, and as an item of an upload body. A bean comes from one of two
 * paths. Either a short constructor fills the identifying text fields and a few ids, or the full
 * constructor restores every column. After that, each field is read and written through its plain
 * getter/setter pair. othersJson is the stored text form of the extra data, while others is a
 * separate map that only setOthers fills and that no constructor touches.
 */
package com.garvabex.maththinking.reporter.bean;

import java.util.HashMap;

/**
 * One report event: a row of table DATA_REPORT_REQ_BEAN (greendao.dao.DataReportReqBeanDao) and,
 * through Gson, an item of the commitEventV3 body. others is not stored: it carries othersJson
 * parsed into a map for the upload.
 */
public class DataReportReqBean {
    /**
     * Boxed, so it can be null, unlike the primitive fields below, which default to 0. With Gson's
     * default settings a null field is left out of the JSON, so an unset id does not appear in the
     * upload, while an unset long is written as 0.
     */
    private Long id;
    /**
     * chapterId, classCourseId and difficulty are filled only by the full constructor or their
     * setters. Both short constructors leave them at 0.
     */
    private long chapterId;
    private long classCourseId;
    private long difficulty;
    /**
     * classId is the one id besides unitId that the onlineClass constructor also fills.
     */
    private long classId;
    /**
     * endTime, eventTime, startTime and watchTime are never filled by a short constructor. They
     * stay 0 until a setter or the full constructor supplies them.
     */
    private long endTime;
    /**
     * eventName, eventType and type are the text fields that both short constructors fill. A
     * caller can still pass null for any of them.
     */
    private String eventName;
    private long eventTime;
    private String eventType;
    /**
     * Like the other String fields, it is null until set, and Gson's default settings then leave
     * it out of the output.
     */
    private String exitType;
    private long levelId;
    private String nextPage;
    private long pageId;
    private long pictureId;
    private long questionCount;
    private long questionId;
    private String shareLoad;
    private long stageCount;
    private long stageId;
    private long stageType;
    private long startTime;
    private String type;
    /**
     * Stored as a long although the onlineClass constructor takes it as an int, so every int value
     * fits after widening.
     */
    private long unitId;
    private long userId;
    private long watchTime;
    /**
     * Only the first short constructor and the full one set version. Beans made with the
     * onlineClass constructor keep 0.
     */
    private int version;
    /**
     * courseUnionId and partId are boxed like id. Apart from their setters, only the full
     * constructor and the onlineClass constructor (for courseUnionId, by autoboxing its long
     * argument) make them non-null.
     */
    private Long courseUnionId;
    private Long partId;
    private String mathUnitType;
    /**
     * finishType through dialogIndex are int columns. They start at 0 in every bean that the full
     * constructor did not build.
     */
    private int finishType;
    private int isAffectClass;
    private String position;
    private int tickSecond;
    private String pageType;
    private int successType;
    private int submitPassedCnt;
    private int submitNoPassedCnt;
    private int dialogIndex;
    /**
     * Text form of the extra event data. Only the full constructor and setOthersJson fill it, and
     * nothing in this class turns it into the others map.
     */
    private String othersJson;
    private long templateId;
    /**
     * Filled only through setOthers. Gson reads fields directly, so a set map is written as a JSON
     * object of string values named others, and a null map is left out by default.
     */
    private HashMap<String, String> others;

    /**
     * Leaves every reference null and every number 0, so each value must come from a setter.
     */
    public DataReportReqBean() {
    }

    /**
     * @param type    the page type ("homePage", "math"...)
     * @param version the report format version
     */
    public DataReportReqBean(String eventType, String eventName, String type, int version) {
        // Fills only the event's identity and format version. Every id, time and counter stays 0,
        // and every boxed field stays null.
        this.eventType = eventType;
        this.eventName = eventName;
        this.type = type;
        this.version = version;
    }

    /**
     * An event of the Cocos side's IM panel, sent over the messenger channel as "onlineClass".
     */
    public DataReportReqBean(String eventType, String type, long courseUnionId, long classId, int unitId, String eventName) {
        // unitId arrives as an int and is widened to long. courseUnionId is autoboxed, so it is
        // never null on this path. version stays 0.
        this.eventType = eventType;
        this.type = type;
        this.courseUnionId = courseUnionId;
        this.classId = classId;
        this.unitId = unitId;
        this.eventName = eventName;
    }

    /**
     * Takes every field except others, in the order the fields are declared. Many neighbouring
     * parameters are all long, so swapping two arguments still compiles and silently stores values
     * in the wrong columns.
     */
    public DataReportReqBean(Long id, long chapterId, long classCourseId, long difficulty, long classId, long endTime, String eventName, long eventTime, String eventType, String exitType, long levelId, String nextPage, long pageId, long pictureId, long questionCount, long questionId, String shareLoad, long stageCount, long stageId, long stageType, long startTime, String type, long unitId, long userId, long watchTime, int version, Long courseUnionId, Long partId, String mathUnitType, int finishType, int isAffectClass, String position, int tickSecond, String pageType, int successType, int submitPassedCnt, int submitNoPassedCnt, int dialogIndex, String othersJson, long templateId) {
        this.id = id;
        this.chapterId = chapterId;
        this.classCourseId = classCourseId;
        this.difficulty = difficulty;
        this.classId = classId;
        this.endTime = endTime;
        this.eventName = eventName;
        this.eventTime = eventTime;
        this.eventType = eventType;
        this.exitType = exitType;
        this.levelId = levelId;
        this.nextPage = nextPage;
        this.pageId = pageId;
        this.pictureId = pictureId;
        this.questionCount = questionCount;
        this.questionId = questionId;
        this.shareLoad = shareLoad;
        this.stageCount = stageCount;
        this.stageId = stageId;
        this.stageType = stageType;
        this.startTime = startTime;
        this.type = type;
        this.unitId = unitId;
        this.userId = userId;
        this.watchTime = watchTime;
        this.version = version;
        this.courseUnionId = courseUnionId;
        this.partId = partId;
        this.mathUnitType = mathUnitType;
        this.finishType = finishType;
        this.isAffectClass = isAffectClass;
        this.position = position;
        this.tickSecond = tickSecond;
        this.pageType = pageType;
        this.successType = successType;
        this.submitPassedCnt = submitPassedCnt;
        this.submitNoPassedCnt = submitNoPassedCnt;
        this.dialogIndex = dialogIndex;
        this.othersJson = othersJson;
        this.templateId = templateId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getClassCourseId() {
        return classCourseId;
    }

    public void setClassCourseId(long classCourseId) {
        this.classCourseId = classCourseId;
    }

    public long getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(long difficulty) {
        this.difficulty = difficulty;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getExitType() {
        return exitType;
    }

    public void setExitType(String exitType) {
        this.exitType = exitType;
    }

    public long getLevelId() {
        return levelId;
    }

    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public long getPageId() {
        return pageId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public long getPictureId() {
        return pictureId;
    }

    public void setPictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    public long getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(long questionCount) {
        this.questionCount = questionCount;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getShareLoad() {
        return shareLoad;
    }

    public void setShareLoad(String shareLoad) {
        this.shareLoad = shareLoad;
    }

    public long getStageCount() {
        return stageCount;
    }

    public void setStageCount(long stageCount) {
        this.stageCount = stageCount;
    }

    public long getStageId() {
        return stageId;
    }

    public void setStageId(long stageId) {
        this.stageId = stageId;
    }

    public long getStageType() {
        return stageType;
    }

    public void setStageType(long stageType) {
        this.stageType = stageType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Long getCourseUnionId() {
        return courseUnionId;
    }

    public void setCourseUnionId(Long courseUnionId) {
        this.courseUnionId = courseUnionId;
    }

    public Long getPartId() {
        return partId;
    }

    public void setPartId(Long partId) {
        this.partId = partId;
    }

    public String getMathUnitType() {
        return mathUnitType;
    }

    public void setMathUnitType(String mathUnitType) {
        this.mathUnitType = mathUnitType;
    }

    public int getFinishType() {
        return finishType;
    }

    public void setFinishType(int finishType) {
        this.finishType = finishType;
    }

    public int getIsAffectClass() {
        return isAffectClass;
    }

    public void setIsAffectClass(int isAffectClass) {
        this.isAffectClass = isAffectClass;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getTickSecond() {
        return tickSecond;
    }

    public void setTickSecond(int tickSecond) {
        this.tickSecond = tickSecond;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getSuccessType() {
        return successType;
    }

    public void setSuccessType(int successType) {
        this.successType = successType;
    }

    public int getSubmitPassedCnt() {
        return submitPassedCnt;
    }

    public void setSubmitPassedCnt(int submitPassedCnt) {
        this.submitPassedCnt = submitPassedCnt;
    }

    public int getSubmitNoPassedCnt() {
        return submitNoPassedCnt;
    }

    public void setSubmitNoPassedCnt(int submitNoPassedCnt) {
        this.submitNoPassedCnt = submitNoPassedCnt;
    }

    public int getDialogIndex() {
        return dialogIndex;
    }

    public void setDialogIndex(int dialogIndex) {
        this.dialogIndex = dialogIndex;
    }

    public String getOthersJson() {
        return othersJson;
    }

    public void setOthersJson(String othersJson) {
        this.othersJson = othersJson;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    /**
     * Replaces the map reference as given. The class itself never reads others, so whatever the
     * caller later does to the same map is what gets serialised.
     */
    public void setOthers(HashMap<String, String> others) {
        this.others = others;
    }
}
