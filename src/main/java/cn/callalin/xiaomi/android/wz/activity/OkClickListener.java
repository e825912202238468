package cn.callalin.xiaomi.android.wz.activity;

import android.content.DialogInterface;

/** The plate warning's 确定: closes it and puts the cursor back into the plate. */
class OkClickListener implements DialogInterface.OnClickListener {

    private final EditCarsActivity activity;

    OkClickListener(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.carNumberEdit.requestFocus();
    }
}
