package cn.callalin.android.user.activity;

import android.view.View;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.LoginChecker;

import community.ProfileNavigator;

class WelnoNoClickListener implements View.OnClickListener {
    private final UserBigAvatarActivity activity;
    private final AuthUser user;

    WelnoNoClickListener(UserBigAvatarActivity activity, AuthUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (user == null) {
            LoginChecker.isLoginRequired();
        } else {
            ProfileNavigator.openWelnoNo("头像挂件", activity.userId, activity.avatarUrl);
            activity.finish();
        }
    }
}
