package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on step 3's progress dialog closes the dialog.
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener {
    ProgressKeyListener(CheXianJiSuanStep3 host) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
