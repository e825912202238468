package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ActivityUtils {

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(View view) {
        return view == null ? null : findActivity(view.getContext());
    }

    public static Activity getActivity(Context context) {
        return findActivity(context);
    }

    public static Activity getActivity(View view) {
        return findActivity(view);
    }

    public static boolean isActivity(Context context) {
        return context instanceof Activity;
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityFinished(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isFinished(Activity activity) {
        return isDestroyed(activity);
    }

    public static void finishActivity(Activity activity) {
        if (!isDestroyed(activity)) {
            activity.finish();
        }
    }

    public static void handleBack(Activity activity) {
        if (activity != null && activity.isTaskRoot()) {
            Intent home = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (home != null && !activity.getClass().getName().equals(home.getComponent().getClassName())) {
                activity.startActivity(home);
            }
        }
    }

    public static void prepareFinish(Activity activity) {
        handleBack(activity);
    }

    public static void onBackPressed(Activity activity) {
        handleBack(activity);
    }

    public static void finish(Activity activity) {
        handleBack(activity);
        finishActivity(activity);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
