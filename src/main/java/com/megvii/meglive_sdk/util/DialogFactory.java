package com.megvii.meglive_sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.megvii.meglive_sdk.R;

/** The quit dialog of the liveness screens: its two buttons (go on, quit) are handled by the screen. */
public class DialogFactory {
    private final Activity activity;

    public DialogFactory(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog showQuitDialog(View.OnClickListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.megvii_liveness_quit_dialog, null);
        view.findViewById(R.id.tv_megvii_dialog_left).setOnClickListener(listener);
        view.findViewById(R.id.tv_megvii_dialog_right).setOnClickListener(listener);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        dialog.show();
        return dialog;
    }
}
