package cn.callalin.android.core.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Lifecycle hooks shared by the base activities: keeps the activity stack and counts page time.
 */
public class CallalinActivityInterceptor {

    private static final String STAT_GROUP = "页面";

    private final Activity activity;
    private final StatNameProvider page;

    public CallalinActivityInterceptor(Activity activity, StatNameProvider page) {
        this.activity = activity;
        this.page = page;
    }

    public void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().addActivity(activity);
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
        String name = page.getStatName();
        if (name != null && name.length() > 0) {
            StatisticsUtils.onEventStart(activity, STAT_GROUP, name);
        }
    }

    public void onPause() {
        String name = page.getStatName();
        if (name != null && name.length() > 0) {
            StatisticsUtils.onEventEnd(activity, STAT_GROUP, name);
        }
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        ActivityStack.getInstance().removeActivity(activity);
    }
}
