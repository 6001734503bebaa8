/*
 * Formats dates as full "yyyy-MM-dd HH:mm:ss" text or, for dates that fall today, as "HH:mm". It
 * also returns the current time as a millisecond string. The formatters are static and shared by
 * all callers, and a table maps minute thresholds to relative-time labels.
 */
package com.telmero.cs.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * 与日期treemap转换的工具类
 */
public final class DateFormatter {
    private static SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm");
    /** 获取时间相对格式 */
    private static Map<Integer, String> relativeTimeLabels = new TreeMap<Integer, String>();
    static {
        // Keys are minutes, so 24 * 60 = 1440 is one day. The TreeMap keeps them in ascending key
        // order.
        relativeTimeLabels.put(new Integer(1), "1分钟前");
        relativeTimeLabels.put(new Integer(2), "2分钟前");
        relativeTimeLabels.put(new Integer(3), "3分钟前");
        relativeTimeLabels.put(new Integer(5), "5分钟前");
        relativeTimeLabels.put(new Integer(10), "10分钟前");
        relativeTimeLabels.put(new Integer(30), "半小时前");
        relativeTimeLabels.put(new Integer(60), "1小时前");
        relativeTimeLabels.put(new Integer(120), "2小时前");
        relativeTimeLabels.put(new Integer(180), "3小时前");
        relativeTimeLabels.put(new Integer(600), "10小时前");
        relativeTimeLabels.put(new Integer(24 * 60), "一天前");
        relativeTimeLabels.put(new Integer(48 * 60), "二天前");
        relativeTimeLabels.put(new Integer(72 * 60), "三天前");
    }

    public static String nowMillis() {
        Calendar calendar = Calendar.getInstance();
        // Epoch milliseconds from the default calendar, as decimal text.
        return String.valueOf(calendar.getTimeInMillis());
    }

    public static String formatDateTime(Date date) {
        // Null in gives null out, in both formatting methods.
        if (date == null) {
            return null;
        } else {
            return yyyyMMddHHmmss.format(date);
        }
    }

    public static String formatDateOrTime(Date date) {
        if (date == null) {
            return null;
        } else {
            // DateUtils.isToday compares against the device's current day, so a time from earlier
            // today shows only hours and minutes.
            boolean isToday = DateUtils.isToday(date.getTime());
            return isToday ? HHmm.format(date) : yyyyMMddHHmmss.format(date);
        }
    }
}
