/*
 * Date helpers: formatDate renders epoch milliseconds as a Chinese year-month-day string in the
 * device's default time zone, and isSameDay checks whether a timestamp falls on today's calendar
 * date in Asia/Shanghai time.
 */
package com.garvabex.maththinking.util;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils{

    public static String formatDate(long data) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(new Date(data));
    }

    //判断是否是同一天
    public static boolean isSameDay(long data) {
        Time mLastTime = new Time("Asia/Shanghai");
        mLastTime.set(data);
        int mlastDay = mLastTime.monthDay;
        int mlastMonth = mLastTime.month;
        int mlastYear = mLastTime.year;
        // The same Time object is reused for now, after its day, month and year were copied out.
        mLastTime.set(System.currentTimeMillis());
        return mlastYear == mLastTime.year && mlastMonth == mLastTime.month && mlastDay == mLastTime.monthDay;
    }
}
