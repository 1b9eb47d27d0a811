/*
 * Formats epoch timestamps as local-time text with fixed patterns. Values with 13 or more digits
 * are read as milliseconds and shorter ones as seconds, so a 10-digit value is multiplied by 1000
 * first. formatMonthDayTimeWithSeconds and formatFullDate skip this check and take milliseconds.
 */
package com.valrerix.smarthome.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmUtils {
    /**
     * Shared formatters built once with the default locale and time zone; FULL_DATE_FORMAT and
     * YEAR_FULL_DATE_FORMAT use the same pattern.
     */
    public static final SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat YEAR_FULL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public AlarmUtils() {
    }

    public static String formatDateTime(long timestamp) {
        return ("" + timestamp).length() >= 13 ? FULL_DATE_FORMAT.format(new Date(timestamp)) : FULL_DATE_FORMAT.format(new Date(timestamp * 1000L));
    }

    public static String formatTime(long timestamp) {
        return ("" + timestamp).length() >= 13 ? TIME_FORMAT.format(new Date(timestamp)) : TIME_FORMAT.format(new Date(timestamp * 1000L));
    }

    public static String formatSmart(long timestamp) {
        Date date = ("" + timestamp).length() >= 13 ? new Date(timestamp) : new Date(timestamp * 1000L);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime((Date) date);
        Calendar nowCal = Calendar.getInstance();
        // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH. A different year gives the
        // full date, today gives only HH:mm, and any other day this year gives MM-dd HH:mm.
        int year = dateCal.get(1);
        int month = dateCal.get(2);
        int day = dateCal.get(5);
        int yearNow = nowCal.get(1);
        int monthNow = nowCal.get(2);
        int dayNow = nowCal.get(5);
        return year != yearNow ? YEAR_FULL_DATE_FORMAT.format(date) : (month == monthNow && day == dayNow ?
                TIME_FORMAT.format(date) : MONTH_DAY_TIME_FORMAT.format(date));
    }

    public static String formatMonthDayTimeWithSeconds(long timestamp) {
        // Built on each call and not shared, adding seconds to the month-day pattern.
        SimpleDateFormat formatWithSecond = new SimpleDateFormat("MM-dd HH:mm:ss");
        return formatWithSecond.format(new Date(timestamp));
    }

    public static String formatFullDate(long timestamp){
         return  FULL_DATE_FORMAT.format(new Date(timestamp));
    }

}
