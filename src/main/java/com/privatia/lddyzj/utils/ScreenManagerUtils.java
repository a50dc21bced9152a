package com.privatia.lddyzj.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the open screens in a stack. Screens close through removeActivity, which finishes them.
 */
public class ScreenManagerUtils {

    private static ScreenManagerUtils instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ScreenManagerUtils() {
    }

    public static synchronized ScreenManagerUtils getInstance() {
        if (instance == null) {
            instance = new ScreenManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Screens that closed without removeActivity are dropped here.
        for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        activityStack.add(activity);
    }

    /**
     * Takes the screen off the stack and finishes it.
     */
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every screen on the stack, which closes the app.
     */
    public void finishAllActivityAndClose() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
