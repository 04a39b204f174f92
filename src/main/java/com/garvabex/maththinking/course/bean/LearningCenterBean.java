/*
 * Holds one event record about a learning action. It carries user, tenant and subject ids; the
 * class, template, level and unit ids with their sequences; and the event type with its data
 * string and data version. It also carries the source and parent source with their types, the
 * client time and the client app name. The class has no logic: each member is a plain field with a
 * getter and setter. Nothing links or validates the values, so a caller must set every field it
 * relies on before passing the object on. It is Serializable, so a filled instance can go through
 * Java serialization as a whole.
 */
package com.garvabex.maththinking.course.bean;

import java.io.Serializable;

public class LearningCenterBean implements Serializable{

    /**
     * An unset long or int reads as 0 and an unset string as null, so a 0 cannot be told apart
     * from a value that was never set.
     */
    private long classId;
    private String version;
    private String uniqId;
    private long userId;
    private long templateId;
    private long levelId;
    /**
     * Level and unit sequences are stored as long next to the matching levelId and unitId; nothing
     * here checks that each pair agrees.
     */
    private long levelSequence;
    private long unitId;
    private long unitSequence;
    /**
     * clientTime is a raw long; this class applies no unit or clock of its own.
     */
    private long clientTime;
    private long sourceId;
    private long parentSourceId;
    private String eventType;
    private String sourceType;
    private String parentSourceType;
    private String eventDataVersion;
    /**
     * Kept as one opaque string beside eventDataVersion; this class neither parses nor checks its
     * content.
     */
    private String eventData;
    private int tenantId;
    private int subjectId;

    private String clientAppName;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUniqId() {
        return uniqId;
    }

    public void setUniqId(String uniqId) {
        this.uniqId = uniqId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public long getLevelId() {
        return levelId;
    }

    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }

    public long getLevelSequence() {
        return levelSequence;
    }

    public void setLevelSequence(long levelSequence) {
        this.levelSequence = levelSequence;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public long getUnitSequence() {
        return unitSequence;
    }

    public void setUnitSequence(long unitSequence) {
        this.unitSequence = unitSequence;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public long getParentSourceId() {
        return parentSourceId;
    }

    public void setParentSourceId(long parentSourceId) {
        this.parentSourceId = parentSourceId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getParentSourceType() {
        return parentSourceType;
    }

    public void setParentSourceType(String parentSourceType) {
        this.parentSourceType = parentSourceType;
    }

    public String getEventDataVersion() {
        return eventDataVersion;
    }

    public void setEventDataVersion(String eventDataVersion) {
        this.eventDataVersion = eventDataVersion;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getClientAppName() {
        return clientAppName;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }
}
