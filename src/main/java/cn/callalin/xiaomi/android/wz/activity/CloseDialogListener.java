package cn.callalin.xiaomi.android.wz.activity;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    CloseDialogListener(EditCarsActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
