/*
 * Account-security page that shows the current user's phone, password status and certification
 * status. Taps go to the change-phone, set-or-change-password and real-name pages.
 * refreshAccountInfo re-reads AccountManager's current user at three points: once the views are
 * bound, whenever a phone-changed broadcast arrives, and whenever a launched page returns
 * RESULT_OK. The receiver is registered in onCreate and unregistered in onDestroy on
 * CallalinConfig's broadcast manager, so it lives exactly as long as the page.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.core.R;

@ContentView(resName = "account__activity_safe")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AccountSafeActivity extends AccountBaseActivity {

    /**
     * These request codes are passed to the launched pages. onActivityResult checks only the
     * result code, not which of these was used.
     */
    private static final int REQUEST_SET_PASSWORD = 1;
    private static final int REQUEST_CHANGE_PASSWORD = 2;
    private static final int REQUEST_BIND_ACCOUNT = 3;

    @ViewById(resName = "account_text")
    private TextView accountText;

    @ViewById(resName = "password_text")
    private TextView passwordText;

    @ViewById(resName = "real_name_text")
    private TextView realNameTv;

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    /**
     * The receiver ignores the intent's contents; any matching broadcast simply triggers a full
     * refresh.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAccountInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration must stay paired with the unregister call in onDestroy, or the
        // receiver would outlive the page.
        CallalinConfig.getBroadcastManager().registerReceiver(
                 receiver,
                new IntentFilter("cn.callalin.android.account.ACTION_PHONE_CHANGED"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver);
    }

    @AfterViews
    public void afterViews() {
        titleView.setText("账号安全");
        refreshAccountInfo();
    }

    private void refreshAccountInfo() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // With no current user, the three text views keep whatever the layout gave them.
        if (authUser != null) {
            accountText.setText(authUser.getPhone());
            if (authUser.isPasswordSet()) {
                passwordText.setText("已设置");
            } else {
                passwordText.setText("未设置");
            }
            if (authUser.isCertified()) {
                realNameTv.setText("已认证");
            } else {
                realNameTv.setText("未认证");
            }
        }
    }

    @Click(resName = {"title_bar_left", "account", "password", "auth_real_name"})
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left) {
            finish();
        } else if (id == R.id.account) {
            // Changing the phone goes through AccountManager with REQUEST_BIND_ACCOUNT. A
            // successful result then refreshes the page here, and the phone-changed broadcast does
            // too.
            AccountManager.getInstance().launchChangePhone(this, REQUEST_BIND_ACCOUNT);
        } else if (id == R.id.password) {
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser != null) {
                // A user with a password gets the change-password page; a user without one gets
                // the set-password page.
                if (authUser.isPasswordSet()) {
                    AccountPageLauncher.openChangePassword(this, REQUEST_CHANGE_PASSWORD);
                } else {
                    AccountPageLauncher.openPasswordPage(this, REQUEST_SET_PASSWORD);
                }
            }
        } else if (id == R.id.auth_real_name) {
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            if (user != null) {
                // A certified user gets the real-name page opened from here. An uncertified user
                // starts authentication through AccountManager, and this page finishes.
                if (user.isCertified()) {
                    AccountPageLauncher.openRealNameAuth(this);
                } else {
                    AccountManager.getInstance().startAuthRealName(this);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any launched page returning RESULT_OK triggers a refresh, whatever its request code.
        if (resultCode == Activity.RESULT_OK) {
            refreshAccountInfo();
        }
    }

    @Override
    public String getStatName() {
        return "账号安全";
    }

}
