/*
 * Handles phone-and-password login. afterViews needs a LoginModel as the page model and fills in
 * the phone field from the value that login() saved with InnerHelper.setAuthToken. Tapping login
 * checks the input and shows a CaptchaDialog; only a passed captcha starts LoginTask, which
 * records the login through InnerHelper and may open real-name authentication. A receiver
 * registered in onCreate closes the page with RESULT_OK on a login broadcast. The loginSucceeded
 * flag decides in onDestroy whether InnerHelper.logout runs.
 */
package cn.callalin.android.account.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.InnerHelper;
import cn.callalin.android.account.ThirdLoginPlatform;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.verify.captcha.CaptchaDialog;
import cn.callalin.android.core.api.verify.captcha.CaptchaListener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.DeviceUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;

import cn.callalin.android.account.api.LoginApi;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import util.AccountStatistics;
import util.ButtonStateWatcher;

/**
 * 用户登录
 * 通过手机号和密码的方式登录
 */
@ContentView(resName = "account__activity_login")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginActivity extends AccountBaseActivity {

    /**
     * Request code 1026, matched in onActivityResult to spot a successful password reset.
     */
    private static final int REQUEST_FORGOT_PASSWORD = 1024 + 2;

    /**
     * 标题
     */
    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    /**
     * 用户名输入框
     */
    @ViewById(resName = "username")
    private EditText usernameEdit;

    /**
     * 密码输入框
     */
    @ViewById(resName = "password")
    private EditText passwordEdit;

    /**
     * 登录面板
     */
    @ViewById(resName = "username_panel_bg")
    private View usernameBgView;
    @ViewById(resName = "password_panel_bg")
    private View passwordBgView;

    /**
     * 登录按钮
     */
    @ViewById(resName = "btn_ok")
    private Button loginBtn;

    /**
     * 是否登录过
     */
    private boolean loginSucceeded;

    /**
     * 登录参数
     */
    private LoginModel loginModel;

    /**
     * 来自哪里
     */
    private String from;

    /**
     * afterViews sets this to TRUE or FALSE, so it is never null when forwarded to SMS login.
     */
    private CheckType checkType;

    /**
     * 启动登录页
     */
    public static void start(Context context, LoginModel loginModel) {
        // A null context or model is only logged, and nothing starts.
        if (context == null || loginModel == null) {
            Logger.e("LoginActivity", "context == null || loginModel == null");
            return;
        }

        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!ActivityUtils.isActivity(context)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("__key_extra_model__", loginModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered and unregistered on the same CallalinConfig.getBroadcastManager() object in
        // onCreate and onDestroy; the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter.addAction("cn.callalin.android.account.ACTION_INNER_THIRD_LOGIN_OK");
        CallalinConfig.getBroadcastManager().registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver);
        // Any exit without a recorded success calls InnerHelper.logout, including a back press, a
        // missing model or a failed login. The login broadcast, LoginTask success and a
        // forgot-password OK all set the flag first, so they skip this.
        if (!loginSucceeded) {
            InnerHelper.logout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading shown by the third-party branch of the receiver when the page goes to
        // the background.
        dismissLoading();
    }

    @AfterViews
    public void afterViews() {
        // Without a LoginModel the page shows a toast and closes before any view setup, and
        // onDestroy then logs out.
        if (getModel() != null && getModel() instanceof LoginModel) {
            loginModel = (LoginModel) getModel();
        }
        if (loginModel == null) {
            ThreadUtils.toast("参数缺失");
            finish();
            return;
        }
        from = loginModel.getFrom();
        // Any value other than CheckType.TRUE, null included, becomes FALSE.
        checkType = loginModel.getCheckType() == CheckType.TRUE ? CheckType.TRUE : CheckType.FALSE;

        titleView.setText("");

        // Reads back the phone number that login() stored with setAuthToken, so the last number
        // typed here is restored.
        String phoneNumber = InnerHelper.getAuthToken();
        if (StringUtils.isNotEmpty(phoneNumber)) {
            usernameEdit.setText(phoneNumber);
            usernameEdit.setSelection(phoneNumber.length());
        }
        usernameEdit.addTextChangedListener(new ButtonStateWatcher(usernameEdit, loginBtn));
    }

    @Click(resName = {"btn_ok", "can_not_login", "title_bar_left", "account_appeal", "login_sms", "reg_user_agreement", "reg_user_privacy_agreement"})
    public void onClicked(View view) {
        int i = view.getId();
        if (i == R.id.btn_ok) {
            login();
        } else if (i == R.id.can_not_login) {
            forgotPassword();
        } else if (i == R.id.login_sms) {
            // SMS login gets the same from value, check type and skip-real-name setting, so both
            // login paths behave alike.
            LoginSmsModel loginSmsModel = new LoginSmsModel(loginModel.getFrom());
            loginSmsModel
                    .setCheckType(checkType)
                    .setSkipAuthRealName(loginModel.isSkipAuthRealName());
            AccountManager.getInstance().launchSmsLogin(this, loginSmsModel);
        } else if (i == R.id.title_bar_left) {
            onBackPressed();
        } else if (i == R.id.account_appeal) {
            AccountPageLauncher.launchAccountAppeal(this);
        } else if (i == R.id.reg_user_privacy_agreement) {
            AccountStatistics.openPrivacyAgreement(this);
        } else if (i == R.id.reg_user_agreement) {
            AccountStatistics.openUserAgreement(this);
        }
    }

    /**
     * 忘记密码
     */
    private void forgotPassword() {
        AccountPageLauncher.launchForgotPassword(this, REQUEST_FORGOT_PASSWORD, usernameEdit.getText().toString());
        AccountStatistics.onEvent("手机号密码登录页-点击忘记密码");
    }

    private void login() {
        final String phoneNumber = usernameEdit.getText().toString();
        final String password = passwordEdit.getText().toString();

        if (StringUtils.isEmpty(phoneNumber)) {
            ThreadUtils.toast("请输入手机号");
            return;
        } else if (phoneNumber.length() != 11) {
            ThreadUtils.toast("手机号格式错误，请重新输入");
            return;
        } else {
            // The number is stored before the password check, so it is remembered even if the
            // password is empty or the login fails.
            InnerHelper.setAuthToken(phoneNumber);
        }
        if (StringUtils.isEmpty(password)) {
            ThreadUtils.toast("请输入密码");
            return;
        }

        showCaptchaDialog(new CaptchaListener() {
            @Override
            public void closeWindow() {
                // Do nothing
            }

            @Override
            public void onReady(boolean display) {
            }

            @Override
            public void onError(String error) {
                ThreadUtils.toast("加载验证码失败");
            }

            @Override
            public void onValidate(String result, String validate, String message) {
                // Login goes ahead only when result is the exact string "true" and validate is
                // non-empty. The validate token is sent as LoginTask's captcha.
                if ("true".equals(result) && StringUtils.isNotEmpty(validate)) {
                    // 进行登录操作
                    ApiExecutor.execute(new LoginTask(LoginActivity.this, phoneNumber, password, from, validate));
                } else {
                    ThreadUtils.toast("验证码校验失败");
                }
            }

            @Override
            public void onCancel() {
                // Do nothing
            }
        });

        // The event is recorded when the dialog is requested, whether or not a login request
        // follows.
        AccountStatistics.onEvent("手机号密码登录页-点击登录");
    }

    /**
     * Any exception while building or showing the dialog becomes a generic toast, and no login
     * request is made.
     */
    private void showCaptchaDialog(CaptchaListener captchaListener) {
        try {
            CaptchaDialog captchaDialog = new CaptchaDialog(this);
            captchaDialog.setDebug(false);
            captchaDialog.setDeviceId(DeviceUtils.getDeviceId());
            captchaDialog.setCaptchaId("YOUR_CAPTCHA_ID");
            captchaDialog.setCanceledOnTouchOutside(true);
            captchaDialog.setCaListener(captchaListener);
            captchaDialog.initDialog();
            captchaDialog.show();
        } catch (Exception e) {
            ThreadUtils.toast("登录失败，请重试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful password reset counts as a login: the flag is set so onDestroy does not log
        // out.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FORGOT_PASSWORD) {
            loginSucceeded = true;
            setResult(RESULT_OK);
            finish();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This broadcast closes the page no matter which flow sent it.
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                loginSucceeded = true;
                LoginActivity.this.setResult(RESULT_OK);
                LoginActivity.this.finish();
            } else if ("cn.callalin.android.account.ACTION_INNER_THIRD_LOGIN_OK".equals(action)) {
                // Third-party success only shows a loading message; closing the page is left to
                // the ACTION_LOGINED branch. An unknown platform name gives null and shows no
                // loading.
                final ThirdLoginPlatform thirdLoginPlatform = ThirdLoginPlatform.from(intent.getStringExtra("third_login_platform"));
                if (thirdLoginPlatform != null) {
                    showLoading(thirdLoginPlatform.loginMessage);
                }
                AccountStatistics.onEvent("第三方登录成功");
            }
        }
    };

    @Override
    public String getStatName() {
        return "手机号密码登录页";
    }

    private static class LoginTask extends ApiContext {

        private LoginApi loginApi = new LoginApi();
        private String phoneNumber;
        private String password;
        private String from;
        private String captcha;

        LoginTask(LoginActivity activity, String phone, String password, String from, String captcha) {
            super(activity, "登录");
            this.phoneNumber = phone;
            this.password = password;
            this.from = from;
            this.captcha = captcha;
        }

        @Override
        public void onApiSuccess(Object response) {
            onLoginSuccess((UserInfoResponse) response);
        }

        @Override
        public Object request() throws Exception {
            return requestLogin();
        }

        public UserInfoResponse requestLogin() throws Exception {
            return loginApi.login(phoneNumber, password, from, captcha);
        }

        /**
         * Records the login through InnerHelper, then sets the flag. Real-name authentication
         * opens when the response is not certified and the model is null or does not ask to skip
         * it. For example, an uncertified user with skipAuthRealName false gets the real-name
         * page. The activity is not finished here; in this class only the login broadcast or a
         * forgot-password OK finish it.
         */
        public void onLoginSuccess(UserInfoResponse response) {
            LoginActivity activity = (LoginActivity) getActivity();
            InnerHelper.login(response, activity.loginModel);

            activity.loginSucceeded = true;
            AccountStatistics.onEvent("手机号密码登录页-登录成功");
            if (!response.isCertified() && (activity.loginModel == null || !activity.loginModel.isSkipAuthRealName())) {
                AccountManager.getInstance().launchAuthRealName(activity);
            }
        }
    }

}
