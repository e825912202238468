package cn.callalin.android.share.auth.account.activity;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.share.R;
import cn.callalin.android.share.auth.UserInfo;

/**
 * Saves the changed profile before leaving the page.
 */
class NicknameConfirmListener implements View.OnClickListener {
    private final ActivityAccount activity;
    private final UserInfo userInfo;
    private final Dialog dialog;

    NicknameConfirmListener(ActivityAccount activity, UserInfo userInfo, Dialog dialog) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.findViewById(R.id.btn_title_bar_right).performClick();
    }
}
