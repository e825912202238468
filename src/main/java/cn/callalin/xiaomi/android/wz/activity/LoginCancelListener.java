package cn.callalin.xiaomi.android.wz.activity;

import android.content.DialogInterface;

/**
 * Cancelling the sign-in prompt closes it.
 */
class LoginCancelListener implements DialogInterface.OnClickListener {

    LoginCancelListener(WeiZhangListInfoActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
