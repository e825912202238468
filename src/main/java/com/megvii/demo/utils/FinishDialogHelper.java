/*
 * Shows a non-cancelable alert whose only button finishes the given activity, and lets the owner
 * dismiss the alert and release the activity.
 */
package com.megvii.demo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class FinishDialogHelper {

    private Activity activity;

    private AlertDialog dialog;

    public FinishDialogHelper(Activity activity){
        this.activity = activity;
    }

    public void showFinishDialog(String errorMessage) {

        dialog = new AlertDialog.Builder(activity)
                .setTitle(errorMessage)
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.finish();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();

    }

    public void  dismissDialog(){
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is dismissed first and the activity reference cleared afterwards, so the
        // helper no longer keeps the activity reachable.
        activity = null;
    }
}
