package cn.callalin.xiaomi.android.wz.activity;

import android.content.DialogInterface;

class DateCancelListener implements DialogInterface.OnClickListener {

    DateCancelListener(AddCarInsuranceActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
