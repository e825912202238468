package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;

/**
 * Closes step 2's birthday dialog without a change.
 */
class BirthdayCancelListener implements DialogInterface.OnClickListener {
    BirthdayCancelListener(CheXianJiSuanStep2 host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
