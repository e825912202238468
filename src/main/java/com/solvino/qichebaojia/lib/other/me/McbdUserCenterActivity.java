/*
 * Hosts the user profile page as a fragment and closes itself when the account logs out. onCreate
 * adds a UserProfileFragment with a copy of the launching intent's extras, registers for EventBus
 * events, and registers a logout receiver both locally and with the context; onDestroy undoes each
 * registration. A LogoutEvent from the page opens a confirmation dialog whose confirm button logs
 * out and finishes the event's activity.
 */
package com.solvino.qichebaojia.lib.other.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.user.UserModule;
import cn.callalin.android.saturn.core.user.fragment.UserProfileFragment;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.user.config.ShowUserProfileConfig;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.utils.BjDialogUtils;

import event.EventBus;
import event.LogoutEvent;

public class McbdUserCenterActivity extends CallalinActivity {

    protected int getMiuiStatusBarMarkModel() {
        return 0;
    }

    private LoginStateReceiver loginStateReceiver;

    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__me_fragment_user_center_activity);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        UserProfileFragment fragment = getUserProfileFragment();
        // Extras are copied into a new Bundle so the fragment gets its own arguments rather than
        // the intent's bundle.
        if (getIntent().getExtras() != null) {
            Bundle bundle = new Bundle();
            bundle.putAll(getIntent().getExtras());
            fragment.setArguments(bundle);
        }
        transaction.replace(R.id.flFragment, fragment)
                .commit();

        EventBus.register(this);

        // The same receiver is registered with LocalBroadcastManager and with the context, so a
        // logout broadcast sent either way closes the activity; onDestroy must unregister it from
        // both.
        loginStateReceiver = new LoginStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginStateReceiver, intentFilter);
        registerReceiver(loginStateReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginStateReceiver);
        // Unregistering from the context throws if the receiver was never registered there, so
        // this call must stay paired with registerReceiver in onCreate.
        unregisterReceiver(loginStateReceiver);
    }

    class LoginStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only the logout action, yet the action is checked again before
            // finish runs.
            if ("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * Event handler for the profile page's logout event. It asks for confirmation before logging out, with a stronger
     * warning when some local data has not been synced.
     */
    public void onEventMainThread(final LogoutEvent event) {
        // The event is marked handled before the dialog shows, whatever the user later picks.
        event.setHandled(true);
        QcbjzjDB qcbjzjDB = QcbjzjDB.getInstance();
        String content = "我们同步了您的收藏和对比数据，退出登录将无法查看。确认退出吗？";
        if (qcbjzjDB.hasNotSyncData()) {
            content = "您尚有未同步的数据，且已同步的收藏和对比数据退出后将无法查看。确认退出吗？";
        }
        BjDialogUtils.showConfirmationDialog(event.getActivity(), "注意", content, "确定", "取消", new BjDialogUtils.ConfirmCallBack() {
            public void onConfirmCallBack() {
                // Logout runs through CallalinConfig.execute rather than directly in the dialog callback. The
                // event's activity is finished after logout returns.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        AccountManager.getInstance().logout();
                        event.getActivity().finish();
                    }
                });
            }
        }, null);
    }

    private UserProfileFragment getUserProfileFragment() {
        // Builds the fragment from a show config with five flags set and a default edit config,
        // which is cast to the saturn EditUserProfileConfig type that build takes.
        UserModule.cJ(true);
        ShowUserProfileConfig config = new ShowUserProfileConfig();
        cn.callalin.android.user.config.EditUserProfileConfig editConfig = new cn.callalin.android.user.config.EditUserProfileConfig();
        config.cP(true);
        config.cJ(true);
        config.cN(true);
        config.cM(true);
        config.cO(true);
        return (UserProfileFragment) UserProfileFragment.build(config, (EditUserProfileConfig) editConfig);
    }


    @Override
    public String getStatName() {
        // The stat name is the app name followed by the Chinese for user center.
        return PublicConstant.appName + "用户中心";
    }
}
