/*
 * Describes one catalogue row: its kind in itemType, the course's text fields, a ready-made price
 * string, start information and the teachers, typed as MainCourseResBean's nested Teacher.
 */
package com.garvabex.maththinking.courseselect.bean;

import com.garvabex.maththinking.course.bean.MainCourseResBean;

import java.util.List;

/**
 * One row of the course catalogue. itemType 1 is the list header, 2 a course on sale.
 */
public class MainCourseSelectResBean {
    private int itemType;
    /**
     * type is a separate field from itemType; this class defines no values for it.
     */
    private int type;
    private String tagName;
    private String name;
    private String description;
    private String url;
    private String beginHourInfo;
    /**
     * priceStr and beginHourInfo are held as display strings, so no number formatting happens in
     * this class.
     */
    private String priceStr;
    private List<MainCourseResBean.Teacher> teachers;

    public int getItemType() {
        return itemType;
    }

    /**
     * This is the only setter, so a caller can build a row by kind alone, for example a header row
     * with itemType 1 and no other fields set.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public String getTagName() {
        return tagName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getBeginHourInfo() {
        return beginHourInfo;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public List<MainCourseResBean.Teacher> getTeachers() {
        return teachers;
    }
}
