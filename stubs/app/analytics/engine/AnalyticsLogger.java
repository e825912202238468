// Stand-in for the analytics SDK's event logger (app.analytics.engine): events go to logcat, nothing is uploaded.
package app.analytics.engine;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AnalyticsLogger {
    private final String configTag;
    private final Set<Integer> disabledLevels = new HashSet<>();
    private boolean disabled;

    AnalyticsLogger(String configTag) {
        this.configTag = configTag;
    }

    private void write(int level, String what) {
        if (!disabled && !disabledLevels.contains(level)) {
            Log.d("Analytics", configTag + " [" + level + "] " + what);
        }
    }

    public void logToLevel(int level, String tag) {
        write(level, tag);
    }

    public void logToLevelAlt(int level, String tag) {
        write(level, tag);
    }

    public void log(int level, String tag, Map<String, String> map) {
        write(level, tag + " " + map);
    }

    public void log(Context context, Map<String, String> map) {
        write(0, String.valueOf(map));
    }

    public void record(int level, String tag, Map<String, String> map) {
        write(level, tag + " " + map);
    }

    public void record(Context context, Map<String, String> map) {
        write(0, String.valueOf(map));
    }

    public void record(String tag, Map<String, String> map) {
        write(0, tag + " " + map);
    }

    public void logPage(String pageUrl, Map<String, String> map) {
        write(0, pageUrl + " " + map);
    }

    public void disable(int level) {
        disabled = true;
    }

    public void flush(Context context, int level) {
    }

    public void setSessionDuration(long ml) {
    }

    public void setUploadInterval(long ml) {
    }

    public void setEnabled(int level, boolean enable) {
        if (enable) {
            disabledLevels.remove(level);
        } else {
            disabledLevels.add(level);
        }
    }

    public void onEvent(Context context, String category, String event) {
        write(0, category + " " + event);
    }

    public void onPause(Context context) {
        write(0, "pause " + context.getClass().getSimpleName());
    }

    public void onResume(Context context) {
        write(0, "resume " + context.getClass().getSimpleName());
    }
}
