package cn.callalin.android.saturn.fragment;

import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.saturn.LoginChecker;

import community.ProfileNavigator;

/**
 * The home's "more" button leads to the signed-in user's own page; without a user the login page
 * opens.
 */
class HomeMoreMenuClickListener implements View.OnClickListener {
    private final HomeFragment fragment;

    HomeMoreMenuClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!LoginChecker.isLoginRequired()) {
            ProfileNavigator.openUserPage(AccountManager.getInstance().getCurrentUser().getCallalinId());
        }
    }
}
