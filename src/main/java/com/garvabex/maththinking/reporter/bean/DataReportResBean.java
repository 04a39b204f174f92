/*
 * Result type delivered to reportData's observer: a success flag and a boxed tick-second value
 * that stays null until set.
 */
package com.garvabex.maththinking.reporter.bean;

public class DataReportResBean {
    private boolean succ;
    private Integer tickSecond;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public Integer getTickSecond() {
        return tickSecond;
    }

    public void setTickSecond(Integer tickSecond) {
        this.tickSecond = tickSecond;
    }
}
