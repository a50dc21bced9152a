package com.privatia.lddyzj.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server are epoch milliseconds.
 */
public class DateUtils {

    public static String getDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String getDateYMD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Whole seconds from the given time until now.
     */
    public static long getSecond(long time) {
        return (System.currentTimeMillis() - time) / 1000;
    }
}
