/*
 * Chooses between a day and a night style by an index stored through AppConfig. Toggling cycles the
 * index, and restartWithTheme stores the index and recreates the activity so the new style takes
 * effect.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.app.Activity;
import android.content.Intent;
import cn.callalin.android.qichetoutiao.lib.util.AppConfig;

public class ThemeManager {

    public static final int MODE_DAY = 0;

    public static final int MODE_NIGHT = 1;

    private static ThemeManager instance;

    private int[] themeResIds = new int[]{
            R.style.app_theme_day,
            R.style.app_theme_night
    };

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        if (null == instance) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public int getThemeIndex() {
        return AppConfig.getTheme();
    }

    public void setThemeIndex(int themeIndex) {
        AppConfig.setTheme(themeIndex);
    }

    public int getThemeResId() {
        int length = themeResIds.length;
        int index = getThemeIndex();
        // Indices past the end fall back to 0; for example, a stored 2 with two styles selects the
        // day style.
        index = index >= length ? 0 : index;
        return themeResIds[index];
    }

    public void restartWithTheme(Activity activity, int themeIndex) {
        setThemeIndex(themeIndex);
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    /**
     * Cycles 0 to 1 and 1 back to 0, stores the result, and returns the style for it.
     */
    public int toggleTheme() {
        int themeIndex = getThemeIndex();
        if (themeIndex == themeResIds.length - 1) {
            themeIndex = 0;
        } else {
            themeIndex = themeIndex + 1;
        }
        setThemeIndex(themeIndex);
        return getThemeResId();
    }
}
