/*
 * Shows a prompt screen that offers the user a login. Closing or cancelling only finishes it. The
 * positive button first registers a local receiver for the login broadcast and then starts the
 * account login flow. When that broadcast arrives, the screen finishes itself and records two
 * statistics events, and onDestroy later unregisters the receiver. Enter and exit transitions are
 * suppressed with zero animations, and fitsSystemWindows is turned off both after the first layout
 * pass and on every resume.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.StatisticsUtil;

/**
 * 提示登录领积分的弹窗页面，登录成功后自动关闭
 */
public class LoginGetJifenDialogActivity extends NoSaveStateBaseActivity {
    private boolean destroyed = false;


    /**
     * Passing 0, 0 to overridePendingTransition right after startActivity disables the default
     * enter animation, matching the zero exit animation in finish().
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginGetJifenDialogActivity.class));
        activity.overridePendingTransition(0, 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__prompt_login_add_jifen);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() { // 点击关闭
            @Override
            public void onClick(View v) {
                // A throwable from finish() is only logged at info level with an empty tag, so a
                // failed close leaves the screen open instead of crashing.
                try {
                    LoginGetJifenDialogActivity.this.finish();
                } catch (Throwable e) {
                    Logger.i("", e.getMessage());
                }
            }
        });
        findViewById(R.id.tv_prompt_cancle).setOnClickListener(new View.OnClickListener() { // 点击取消
            @Override
            public void onClick(View v) {
                try {
                    LoginGetJifenDialogActivity.this.finish();
                } catch (Throwable e) {
                    Logger.i("", e.getMessage());
                }
            }
        });
        findViewById(R.id.tv_prompt_positive).setOnClickListener(new View.OnClickListener() { // 点击去登陆确认
            @Override
            public void onClick(View v) {
                // The receiver is registered here and not in onCreate, so the screen reacts to the
                // login broadcast only after the user has chosen to log in.
                IntentFilter filter = new IntentFilter();
                filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
                LocalBroadcastManager.getInstance(LoginGetJifenDialogActivity.this).unregisterReceiver(loginReceiver);
                LocalBroadcastManager.getInstance(LoginGetJifenDialogActivity.this).registerReceiver(loginReceiver, filter);

                AccountManager.getInstance().login(LoginGetJifenDialogActivity.this, CheckType.FALSE, "文章详情");
            }
        });
        // The listener removes itself on its first callback so it runs once, and
        // setFitsSystemWindow is posted to run in a later message instead of inside the layout
        // callback.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new
                ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                setFitsSystemWindow(false);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume, including the return from the login flow opened by the
        // positive button.
        setFitsSystemWindow(false);
    }

    @Override
    public void finish() {
        super.finish();
        // The zero animation covers every closing path: both buttons and the login broadcast.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Drops the receiver registered by the positive button so no later login broadcast reaches
        // this destroyed screen.
        LocalBroadcastManager.getInstance(LoginGetJifenDialogActivity.this).unregisterReceiver(loginReceiver);
    }

    /**
     * The action check repeats the filter's action, so only that broadcast closes the screen;
     * finish() runs before the two statistics events are recorded.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                LoginGetJifenDialogActivity.this.finish();
                StatisticsUtil.onEvent("fx3pzx");
                StatisticsUtil.onEvent("fxzx");
            }
        }
    };

    @Override
    public String getStatName() {
        return "登录领积分";
    }
}
