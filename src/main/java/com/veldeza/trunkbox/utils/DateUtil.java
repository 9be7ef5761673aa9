/*
 * Each call makes a fresh SimpleDateFormat, so instances of that non-thread-safe class are never
 * shared. Dates use the device's default time zone. Locale.CHINA fixes the digits and separators
 * whatever the device language is.
 */
package com.veldeza.trunkbox.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server takes them: "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getTomrrow() {
        Calendar calendar = Calendar.getInstance();
        // Adding one day rolls the month and year over: 31 December gives 1 January of the next
        // year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    public static String getTodayDetail() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static int getCurrentHour() {
        // Returns 0 to 23 in the default time zone.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
