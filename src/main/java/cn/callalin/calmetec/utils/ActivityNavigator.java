/*
 * Builds and fires explicit intents for an Activity class, optionally carrying one int or boolean
 * extra. Every start method goes through createIntent and does nothing for a null context.
 */
package cn.callalin.calmetec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityNavigator {

    public static Intent createIntent(Context context, Class<? extends Activity> targetActivity) {
        Intent mainIntent = new Intent(context, targetActivity);
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return mainIntent;
    }

    public static void startActivity(Context context, Class<? extends Activity> targetActivity) {
        if (context != null) {
            Intent mainIntent = createIntent(context, targetActivity);
            context.startActivity(mainIntent);
        }
    }

    public static void startActivityWithIntExtra(Context context, Class<? extends Activity> targetActivity, String name, int value) {
        if (context != null) {
            Intent mainIntent = createIntent(context, targetActivity);
            // The extra goes under the caller's name, so the target must read it with the matching
            // type.
            mainIntent.putExtra(name, value);
            context.startActivity(mainIntent);
        }
    }

    public static void startActivityWithBooleanExtra(Context context, Class<? extends Activity> targetActivity, String name, boolean value) {
        if (context != null) {
            Intent mainIntent = createIntent(context, targetActivity);
            mainIntent.putExtra(name, value);
            context.startActivity(mainIntent);
        }
    }
}
