/*
 * Diagnostic screen listing the identifiers that push delivery depends on: the logged-in account
 * id, app user, Android id, IMEI, the stored push channel and its token, and whether system
 * notifications are enabled. initData fills every row from the account manager, Identity,
 * DeviceUtils and PushPreferences. A local broadcast receiver reruns it whenever push registration
 * or login state changes, so the rows stay current while the screen is open. Buttons lead to
 * PushServerActivity and OriginMiPushInfoActivity, and a login button switches between starting an
 * SMS login and logging out.
 */
package cn.callalin.xiaomi.android.wz.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.identity.DeviceIdentity;
import cn.callalin.android.core.utils.DeviceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.push.PushPreferences;
import cn.callalin.calmetec.utils.LoginSmsHelper;
import cn.callalin.xiaomi.android.wz.R;

import cn.callalin.android.core.utils.Logger;

public class PushEntryActivity extends CallalinActivity implements View.OnClickListener {

    private static final String TAG = PushEntryActivity.class.getSimpleName();

    private SettingItem accountIdItem;
    private SettingItem appUserItem;
    private SettingItem androidIdItem;
    private SettingItem imeiItem;
    private SettingItem notificationItem;
    private SettingItem channelItem;
    private SettingItem channelTokenItem;
    private Button userInfoButton;

    /**
     * Ignores the intent contents and rebuilds every row; it is registered in onCreate for the
     * push-registered, logged-in and logged-out actions.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PushEntryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        IntentFilter intentFilter = new IntentFilter("__action_push_registered");
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        // The receiver is registered on the application context's LocalBroadcastManager, so
        // onDestroy must unregister through that same instance. Otherwise the receiver keeps
        // calling initData against this activity's views after it is destroyed.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(receiver, intentFilter);
    }

    private void initView() {
        setContentView(R.layout.wz__activity_push_demo);
        findViewById(R.id.ticket_order_result_back).setOnClickListener(this);
        notificationItem = (SettingItem) findViewById(R.id.view_os_notification_status);
        accountIdItem = (SettingItem) findViewById(R.id.view_mucangid);
        androidIdItem = (SettingItem) findViewById(R.id.view_android_id);
        imeiItem = (SettingItem) findViewById(R.id.view_imei);
        appUserItem = (SettingItem) findViewById(R.id.view_app_user);
        channelItem = (SettingItem) findViewById(R.id.view_user_channel);
        channelTokenItem = (SettingItem) findViewById(R.id.view_app_token);

        userInfoButton = (Button) findViewById(R.id.btn_user_info);

        findViewById(R.id.wz_push_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PushEntryActivity.this, PushServerActivity.class));
            }
        });

        findViewById(R.id.wz_push_mi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PushEntryActivity.this, OriginMiPushInfoActivity.class));
            }
        });
        userInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user counts as logged out when there is no current user or its id is empty. In
                // that case an SMS login is started with the source "PUSH"; otherwise the session
                // is logged out. If the account layer sends the logout or login broadcast, the
                // receiver then refreshes the rows and the button label.
                AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                if (authUser == null || TextUtils.isEmpty(authUser.getCallalinId())) {
                    LoginSmsHelper.sendLoginSms(PushEntryActivity.this, "PUSH");
                } else {
                    AccountManager.getInstance().logout();
                }
            }
        });
    }

    private void initData() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // Shows a not-logged-in label only when there is no current user; a user with an empty id
        // shows that empty id.
        accountIdItem.setTitle("AcmeId").setDesc(authUser != null ? authUser.getCallalinId() : "未登录");
        appUserItem.setTitle("AppUser").setDesc(DeviceIdentity.getAppuser());
        androidIdItem.setTitle("AndroidId").setDesc(DeviceIdentity.getAndroidId());
        imeiItem.setTitle("Imei").setDesc(DeviceUtils.getImei());
        Logger.e(TAG, "Imei=>" + DeviceUtils.getImei());
        // With no stored channel the token row is hidden, since there is no channel token to show.
        // Both branches still write the channel title and value.
        if (StringUtils.isEmpty(PushPreferences.getPushChannel())) {
            channelItem.setTitle("推送通道").setDesc(PushPreferences.getPushChannel());
            channelTokenItem.setVisibility(View.GONE);
        } else {
            channelItem.setTitle("推送通道").setDesc(PushPreferences.getPushChannel());
            channelTokenItem.setTitle("通道Token").setDesc(PushPreferences.getPushToken());
            channelTokenItem.setVisibility(View.VISIBLE);
            Logger.e(TAG, "PushChannel=>" + PushPreferences.getPushChannel());
            Logger.e(TAG, "PushToken=>" + PushPreferences.getPushToken());
        }
        // Recomputed on every refresh, so the label follows the login and logout broadcasts.
        userInfoButton.setText(AccountManager.getInstance().isLogin() ? "登出" : "登录");
        // The notification state is read only when initData runs. Returning from the system
        // settings screen does not rerun initData, so the row keeps its old value until a
        // broadcast arrives or the screen is reopened.
        notificationItem.setTitle("通知开关(sdk " + Build.VERSION.SDK_INT + "):").setDesc(DeviceUtils.isNotificationEnabled() ? "已打开" : "关闭")
                .setAction("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtils.openNotificationSettings(notificationItem.getContext());
                    }
                });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ticket_order_result_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(receiver);
    }

    @Override
    public String getStatName() {
        return "PushEntry";
    }

}
