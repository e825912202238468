/*
 * Implements night mode as a translucent black view added to each activity's decor view. The
 * on/off state is stored through AppConfig under a boolean key that defaults to day. init registers
 * lifecycle callbacks that add or remove that view on every resume. toggleNightMode flips the
 * stored state, updates the given activity at once, and sends a local broadcast carrying the new
 * isDayMode value.
 */
package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.core.config.CallalinConfig;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.util.AppConfig;

public class NightModeManager {

    /**
     * Overlay alpha at full brightness; it is scaled down in proportion to the current screen
     * brightness.
     */
    private static final float NIGHT_MODE_ALPHA = 200f;

    private static final String THEME_KEY = "toutiao__key_theme";
    public static final String THEME_CHANGE_ACTION = "toutiao__key_theme_change_flag";

    private static volatile NightModeManager instance;

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static NightModeManager getInstance() {
        if (null == instance) {
            synchronized (NightModeManager.class) {
                if (instance == null) {
                    instance = new NightModeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call registers another set of callbacks, and the static field keeps only the latest
     * one.
     */
    public void init() {
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            // Counts activities created minus activities destroyed since registration, starting at
            // zero.
            int activityCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume reapplies the stored mode, so activities opened or returned to after
                // a toggle follow it. The guards skip finishing activities and those without a
                // window or decor view.
                if (NightModeManager.getInstance().isDayMode()) {
                    if (activity != null && !activity.isFinishing()
                            && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                        removeNightView(activity);
                    }
                } else {
                    if (activity != null && !activity.isFinishing()
                            && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                        change2NightMode(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // Clearing the bundle means activities recreated by the system start without their
                // saved state.
                if (outState != null) {
                    outState.clear();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
                // Requests a garbage collection whenever one or no tracked activity remains.
                if (activityCount <= 1) {
                    Runtime.getRuntime().gc();
                }
            }
        };
        ((Application) CallalinConfig.getContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void removeNightView(Activity activity) {
        View nightModeView = activity.getWindow().getDecorView().findViewById(R.id.toutiao__night_theme_view);
        if (nightModeView != null) {
            // 已经添加过“夜间模式”遮罩层
            ((ViewGroup) (activity.getWindow().getDecorView())).removeView(nightModeView);
        }
    }

    public void change2NightMode(Activity activity) {
        // Adds the overlay only if none exists, so repeated resumes do not stack layers. The alpha
        // is 200 × brightness / 255: brightness 255 gives 200, 128 gives 100 after the int cast,
        // and 0 leaves the overlay fully transparent.
        if (activity.getWindow().getDecorView().findViewById(R.id.toutiao__night_theme_view) == null) {
            View nightModeView = new View(activity);
            nightModeView.setFocusable(false);
            float alpha = NIGHT_MODE_ALPHA * Float.valueOf(NightModeManager.getInstance().getScreenBrightness()) / 255f;
            nightModeView.setBackgroundColor(Color.argb((int) alpha, 0, 0, 0));
            nightModeView.setId(R.id.toutiao__night_theme_view);
            ((ViewGroup) (activity.getWindow().getDecorView())).addView(nightModeView);
        }
    }

    private void sendThemeChangeBroadcast(Activity activity) {
        Intent intent = new Intent(THEME_CHANGE_ACTION);
        // The extra uses the action string as its key and holds the mode after the toggle.
        intent.putExtra(THEME_CHANGE_ACTION, isDayMode());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Returns the new day-mode value: true after switching to day, false after switching to night.
     */
    public boolean toggleNightMode(Activity activity) {
        if (isDayMode()) {
            AppConfig.putBoolean(THEME_KEY, false);
            change2NightMode(activity);
            sendThemeChangeBroadcast(activity);
            return false;
        } else {
            AppConfig.putBoolean(THEME_KEY, true);
            removeNightView(activity);
            sendThemeChangeBroadcast(activity);
            return true;
        }
    }

    public boolean isDayMode() {
        return AppConfig.getBoolean(THEME_KEY, true);
    }

    public int getScreenBrightness() {
        // Stays 0 when the setting cannot be read, which makes the overlay fully transparent.
        int value = 0;
        try {
            value = Settings.System.getInt(CallalinConfig.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // 获取当前屏幕亮度对应的夜间模式阴影遮罩透明度
    public float getAlphaForBrightness() {
        // Uses the same formula as change2NightMode; for example, brightness 51 gives 40.
        return NIGHT_MODE_ALPHA * Float.valueOf(getInstance().getScreenBrightness()) / 255f;
    }
}
