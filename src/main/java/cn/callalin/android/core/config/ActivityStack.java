/*
 * Process-wide list of activities, kept as one lazily created shared instance so every caller
 * works on the same list. Activities are appended on add and removed by equality. exit() walks the
 * list and finishes each activity that is not already finishing; any exception during that walk is
 * printed and swallowed rather than passed to the caller.
 */
package cn.callalin.android.core.config;

import android.app.Activity;

import cn.callalin.android.core.utils.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    private List<Activity> activities;

    private ActivityStack() {
        activities = new LinkedList<Activity>();
    }

    public static ActivityStack getInstance() {
        return Holder.INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * Finishing is only requested here and nothing is removed from the list, so the activities
     * stay registered until removeActivity is called for them.
     */
    public void exit() {
        try {
            if (CollectionUtils.isNotEmpty(activities)) {
                for (Activity activity : activities) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final class Holder {
        /**
         * Holder idiom: the JVM creates INSTANCE on the first getInstance() call, and
         * class-initialisation locking makes that creation happen once.
         */
        private static final ActivityStack INSTANCE = new ActivityStack();
    }
}
