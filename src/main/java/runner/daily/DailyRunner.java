package runner.daily;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs a piece of work at most once a calendar day for its key.
 */
public class DailyRunner {

    private final SharedPreferences prefs;
    private final String key;

    DailyRunner(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public boolean run(Runnable work) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        synchronized (DailyRunner.class) {
            if (today.equals(prefs.getString(key, null))) {
                return false;
            }
            prefs.edit().putString(key, today).apply();
        }
        work.run();
        return true;
    }
}
