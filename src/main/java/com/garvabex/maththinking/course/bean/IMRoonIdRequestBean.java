/*
 * Setter-only request holder naming a class, a unit, a room type and two user ids. There are no
 * getters, and unset numbers stay 0 while unset strings stay null.
 */
package com.garvabex.maththinking.course.bean;

public class IMRoonIdRequestBean {

    private int classId;
    private String roomType;
    private int unitId;
    private String userId;
    private String targetUserId;

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
