/*
 * Decides what leaving an activity does. When the activity was started with a fromApp extra, the
 * first exit for each fromApp value shows a dialog offering to go back to that app or stay. A
 * preference file remembers that the dialog was shown, so later exits skip it. Otherwise
 * goBackOrHomePage starts the main activity if this is the task's last activity, then finishes
 * through the owner's ActivityFinisher.
 */
package com.solvino.qichebaojia.lib.serials;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.widget.ConfirmDialog;

public class FinishHelper {
    /**
     * The preference file holds one boolean per fromApp value, set once that app's dialog has been
     * shown.
     */
    private static final String PREF_FILE = "__mcbd_show_return_dialog__";

    private Activity activity;
    private final ActivityFinisher activityFinisher;

    private String fromApp;

    public FinishHelper(Activity activity, ActivityFinisher activityFinisher) {
        this.activity = activity;
        this.activityFinisher = activityFinisher;
        init();
    }

    private void init() {
        // Read once at construction, so a later change to the activity's intent is not seen.
        fromApp = activity.getIntent().getStringExtra("fromApp");
    }

    final void goBackOrHomePage() {
        try {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) gives the front task. Any exception here, including an empty
            // list, skips the home launch.
            ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
            // Last activity in the task: open the main activity before finishing
            if (runningTaskInfo.numActivities <= 1) {
                // The action is the app's package name plus a fixed suffix, so the main activity
                // must declare that action.
                Intent intent = new Intent(CallalinConfig.getContext().getPackageName() + ".ACTION_MAIN_ACTIVITY");
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            return;
        } finally {
            // finally runs even after the catch's return, so every call to this method finishes
            // the activity.
            finishCurrentActivity();
        }
    }

    final void finishCurrentActivity() {
        activityFinisher.finishCurrentActivity();
    }

    public void finish() {
        if (TextUtils.isEmpty(fromApp)) {
            goBackOrHomePage();
        }  else {
            boolean showed = PreferenceUtils.getBoolean(PREF_FILE, fromApp, false);
            if (showed) {
                goBackOrHomePage();
            } else {
                // The flag is stored before the dialog shows, so the dialog appears at most once
                // per fromApp value, even if it is closed without a choice.
                PreferenceUtils.putBoolean(PREF_FILE, fromApp, true);
                final ConfirmDialog dialog = new ConfirmDialog(activity, "提示", "请选择您要返回的路径。",
                        "返回" + fromApp, "留在" + PublicConstant.appName);
                dialog.setClicklistener(new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // Confirm only finishes the activity and never starts the main activity.
                        // Cancel goes through goBackOrHomePage.
                        finishCurrentActivity();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        goBackOrHomePage();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Lets the owner decide what finishing means. goBackOrHomePage and both dialog buttons end in
     * this callback.
     */
    public interface ActivityFinisher {
        void finishCurrentActivity();
    }
}
