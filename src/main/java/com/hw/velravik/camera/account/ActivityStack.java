package com.hw.velravik.camera.account;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录所有存活的界面，栈顶在末尾
 */
public class ActivityStack {
    private static final LinkedList<Activity> sActivities = new LinkedList<>();

    public static synchronized void add(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        sActivities.remove(activity);
    }

    /** 关闭并移除栈顶界面 */
    public static synchronized void removeTop() {
        if (!sActivities.isEmpty()) {
            // The entry is removed before finish(), so a later remove() for the same activity
            // changes nothing.
            sActivities.removeLast().finish();
        }
    }

    /** 关闭 cls 最上面一个实例之上的所有界面；栈中没有 cls 时不动 */
    public static synchronized void clearActivityTop(Class<?> cls) {
        int index = -1;
        // Searching from the top finds the topmost instance.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            // Needs an exact class match; subclasses do not count.
            if (sActivities.get(i).getClass() == cls) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        while (sActivities.size() > index + 1) {
            sActivities.removeLast().finish();
        }
    }

    public static synchronized void clearAll() {
        while (!sActivities.isEmpty()) {
            sActivities.removeLast().finish();
        }
    }

    public static synchronized List<Activity> findActivities(Class<?> cls) {
        // Returns a copy, so callers can iterate it without holding the lock.
        List<Activity> list = new ArrayList<>();
        for (Activity activity : sActivities) {
            if (activity.getClass() == cls) {
                list.add(activity);
            }
        }
        return list;
    }
}
