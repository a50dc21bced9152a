package com.privatia.lddyzj.utils;

import android.util.Log;

/**
 * Logcat output, under the app's tag unless one is given. A null message is logged as "null".
 */
public class LoggerUtil {

    private static final String TAG = "lddyzj";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
