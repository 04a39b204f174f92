/*
 * Holds only a nullable boxed key. A bean made with the no-argument constructor has a null id
 * until setId or the one-argument constructor supplies it.
 */
package com.garvabex.maththinking.reporter.bean;

/**
 * A row of table DATA_REPORT_USER_CENTER_BEAN (greendao.dao.DataReportUserCenterBeanDao).
 */
public class DataReportUserCenterBean {
    private Long id;

    public DataReportUserCenterBean() {
    }

    public DataReportUserCenterBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
