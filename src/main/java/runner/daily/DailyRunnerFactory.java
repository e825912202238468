package runner.daily;

import android.content.Context;

public class DailyRunnerFactory {

    private static final String PREFS = "daily_runner";

    public static DailyRunner create(Context context, String key) {
        if (context == null) {
            return null;
        }
        return new DailyRunner(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE), key);
    }
}
