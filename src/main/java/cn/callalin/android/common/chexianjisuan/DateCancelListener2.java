package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;

/**
 * Closes step 2's birthday dialog without a change.
 */
class DateCancelListener2 implements DialogInterface.OnClickListener {
    DateCancelListener2(CheXianJiSuanStep2 host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
