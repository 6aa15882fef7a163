/*
 * Keeps one process-wide list of activities in the order they were registered, so that a chain of
 * screens can be closed together. Every public call first drops entries that are already
 * finishing. closeActivity finishes the entries just below the newest one, leaving that newest one
 * for its caller to close.
 */
package com.albetia.hhbaseutils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存打开的页面，可以一次关闭多个页面
 */

public class HHActivityUtils {
    private static HHActivityUtils instance;
    private List<Activity> activities = new ArrayList<Activity>();

    private HHActivityUtils() {
    }

    public static synchronized HHActivityUtils getInstance() {
        if (instance == null) {
            instance = new HHActivityUtils();
        }
        return instance;
    }

    /**
     * 保存页面，已保存的不重复保存
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // Pruning here keeps the list from holding activities that have already finished.
        removeFinished();
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 关闭最后打开的count个页面，最上面的当前页面由调用者自己关闭
     *
     * @param count 包括当前页面
     */
    public void closeActivity(int count) {
        removeFinished();
        // Example: with [A, B, C, D] and count 3, the entry at index size-2 is removed twice, C
        // then B, leaving [A, D]; the loop also stops when only one entry remains.
        for (int i = 1; i < count && activities.size() > 1; i++) {
            activities.remove(activities.size() - 2).finish();
        }
    }

    /**
     * 移除已经关闭的页面
     */
    private void removeFinished() {
        // Iterates backwards so that removing an entry does not shift entries that have not been
        // checked yet.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
    }
}
