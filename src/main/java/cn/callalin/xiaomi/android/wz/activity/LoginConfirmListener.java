package cn.callalin.xiaomi.android.wz.activity;

import android.content.DialogInterface;

import cn.callalin.calmetec.utils.LoginSmsHelper;

/**
 * Confirming the sign-in prompt before an upload starts the sign-in, as the garage does.
 */
class LoginConfirmListener implements DialogInterface.OnClickListener {

    private final WeiZhangListInfoActivity activity;

    LoginConfirmListener(WeiZhangListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginSmsHelper.Companion.sendLoginSms(activity, "车辆违章列表页");
    }
}
