/*
 * Screen that offers QQ or WeChat binding to the logged-in user; its view is built in code by
 * BindThirdView instead of an annotated layout. Each bind button starts ThirdLoginApi with a
 * callback that hides the loading dialog and shows the outcome. Giving up (the back button, the
 * quit button or the back key) and a successful bind both call promptRealName before finishing.
 * That may start real-name authentication, depending on the user and the model inherited from
 * AccountBaseActivity.
 */
package cn.callalin.android.account.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.view.KeyEvent;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.ThirdLoginPlatform;
import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.view.BindThirdView;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import callback.AuthCallback;
import util.AccountStatistics;
import util.ThirdLoginApi;

/**
 * 绑定第三方账号页面
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BindThirdActivity extends AccountBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BindThirdView bindThirdView = BindThirdView.newInstance(this);
        setContentView(bindThirdView);
        // Listeners are attached after setContentView, to the same BindThirdView instance.
        bindListeners(bindThirdView);
    }

    private void bindListeners(BindThirdView bindThirdView) {
        bindThirdView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveUpBinding();
            }
        });
        bindThirdView.getBindQq().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startThirdLogin(ThirdLoginPlatform.QQ);
                AccountStatistics.onEvent("绑定第三方账号-点击绑定qq");
            }
        });
        bindThirdView.getBindWechat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startThirdLogin(ThirdLoginPlatform.WECHAT);
                AccountStatistics.onEvent("绑定第三方账号-点击绑定微信");
            }
        });
        bindThirdView.getBtnQuit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveUpBinding();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and treated as giving up the binding.
        boolean result=true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            giveUpBinding();
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void giveUpBinding() {
        // The real-name prompt is started before finish, while this activity is still usable as
        // the launch context.
        promptRealName();
        finish();
        AccountStatistics.onEvent("绑定第三方账号-点击放弃绑定");
    }

    private void promptRealName() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        AccountBaseModel model = getModel();
        // The prompt needs an uncertified user and a model that does not skip real-name. A page
        // started with neither model extra has a null model and never prompts.
        if (user != null && !user.isCertified() && model != null && !model.isSkipAuthRealName()) {
            AccountManager.getInstance().startAuthRealName(this);
        }
    }

    private void startThirdLogin(ThirdLoginPlatform platform) {
        // Without a current user there is nothing to bind to, so the method toasts and returns
        // before any loading dialog is shown.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            // 未登录时无法绑定
            ThreadUtils.toast("登录授权已过期，请重新登录");
            return;
        }

        // The loading dialog is shown before the bind starts, and each callback branch dismisses
        // it.
        showLoading("请稍等");
        AuthCallback authCallback = new AuthCallback() {
            @Override
            public void onError(@Nullable Throwable throwable) {
                // A callback can arrive after the page is destroyed; returning early avoids
                // touching its dialog or finishing it.
                if (ActivityUtils.isDestroyed(BindThirdActivity.this)) {
                    return;
                }

                dismissLoading();
                // A null throwable or an empty message falls back to the generic failure text.
                String msg = throwable == null ? "" : throwable.getMessage();
                ThreadUtils.toast(StringUtils.isEmpty(msg) ? "绑定失败" : msg);
            }

            @Override
            public void onSuccess() {
                if (ActivityUtils.isDestroyed(BindThirdActivity.this)) {
                    return;
                }

                dismissLoading();
                ThreadUtils.toast("绑定成功");
                promptRealName();
                finish();
            }

            @Override
            public void onCancel() {
                if (ActivityUtils.isDestroyed(BindThirdActivity.this)) {
                    return;
                }

                dismissLoading();
                ThreadUtils.toast("取消绑定");
            }
        };

        // Any platform other than QQ takes the WeChat branch.
        if (platform == ThirdLoginPlatform.QQ) {
            ThirdLoginApi.api.bindQq(this, authCallback);
        }else {
            ThirdLoginApi.api.bindWechat(this, authCallback);
        }
    }

    @Override
    public String getStatName() {
        return "绑定第三方账号页";
    }

}
