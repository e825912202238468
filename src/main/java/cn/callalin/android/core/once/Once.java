package cn.callalin.android.core.once;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runs a piece of work only the first time for a key on this install.
 */
public class Once {

    private static final String PREFS = "core_once";

    public static class Task {

        private final Context context;
        private final String key;

        private Task(Context context, String key) {
            this.context = context.getApplicationContext();
            this.key = key;
        }

        public static Task of(Context context, String key) {
            return new Task(context, key);
        }

        /** Runs the work unless it already ran for this key; returns true when it ran now. */
        public boolean runOnce(Runnable work) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            synchronized (Once.class) {
                if (prefs.getBoolean(key, false)) {
                    return false;
                }
                prefs.edit().putBoolean(key, true).apply();
            }
            work.run();
            return true;
        }
    }
}
