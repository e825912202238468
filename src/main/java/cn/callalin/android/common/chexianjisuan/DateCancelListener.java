package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;

/**
 * Closes step 1's wheel dialog without a change.
 */
class DateCancelListener implements DialogInterface.OnClickListener {
    DateCancelListener(CheXianJiSuanStep1 host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
