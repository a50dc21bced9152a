package com.privatia.lddyzj.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts through the application context, so a screen that has closed can still call it.
 */
public class ToastUtils {

    private static ToastUtils instance;
    private Context context;

    private ToastUtils() {
    }

    /**
     * The context may be null (a detached fragment); the last known one is then used.
     */
    public static synchronized ToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * A null or empty message shows nothing.
     */
    public void showMessage(String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
