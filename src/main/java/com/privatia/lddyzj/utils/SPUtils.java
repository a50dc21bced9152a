package com.privatia.lddyzj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's one SharedPreferences file. The keys are in StaticDateUtils.
 */
public class SPUtils {

    private static final String NAME = "lddyzj";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never saved, so callers can test it with TextUtils.isEmpty.
     */
    public static String getPreference(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public static void savePreference(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void clearSP(Context context) {
        sp(context).edit().clear().apply();
    }
}
