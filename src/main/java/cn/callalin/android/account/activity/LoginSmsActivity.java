/*
 * Drives phone-and-SMS-code login through a LoginSmsController bound to the LoginSmsModel supplied
 * by the base activity, and closes at once when no such model is present. On login success the
 * listener stores the returned user info, clears the code field and calls handleLoginResponse.
 * Existing accounts finish with RESULT_OK. New accounts go to SetPasswordActivity for request
 * 1003, and when that returns RESULT_OK a nickname screen is opened and this activity finishes.
 * skipPassword and skipUserName choose which of those follow-up screens are shown.
 */
package cn.callalin.android.account.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.controller.LoginSmsController;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;

@ContentView(resName = "account__activity_login_sms")
public class LoginSmsActivity extends AccountBaseActivity {

    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @ViewById(resName = "username_input")
    private EditText usernameInput;
    @ViewById(resName = "reg_agreement")
    private TextView userProtocol;
    @ViewById(resName = "sms_login_phone")
    private TextView smsLoginPhone;
    @SystemService
    private InputMethodManager inputMethodManager;
    private LoginSmsModel loginModel;

    @ViewById(resName = "login_sms_common_view")
    private LoginSmsCommonView loginSmsCommonView;

    /**
     * Copied from the model; it decides where the switch-login link leads.
     */
    private String from;
    private UserInfoResponse userInfo;

    /**
     * Both flags keep their default of false here, which sends a new account to password setup
     * first and to the nickname screen afterwards.
     */
    private boolean skipPassword;
    private boolean skipUserName;

    public void setUserInfo(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    /** 初始化Activity */
    @AfterViews
    public void afterViews() {
        titleView.setText("手机验证码登录");

        if (getModel() != null && getModel() instanceof LoginSmsModel) {
            loginModel = (LoginSmsModel) getModel();
        }

        if (loginModel == null) {
            Logger.w("LoginMultiDefaultSmsActivity", "loginSmsModel must be not null");
            finish();
        } else {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(usernameInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 500);

            from = loginModel.getFrom();
            loginModel.getPhoneNumber();
            LoginSmsController loginSmsController = new LoginSmsController(loginSmsCommonView, new LoginSmsController.LoginSmsListener() {
                @Override
                public void onLoginSuccess(UserInfoResponse userInfoResponse, String password) {
                    // Stored before handleLoginResponse so that onActivityResult still has the
                    // user info when password setup returns.
                    setUserInfo(userInfoResponse);
                    loginSmsCommonView.getCodeInput().setText("");
                    handleLoginResponse(userInfoResponse, password);
                }
            });
            loginSmsController.bind(loginModel);
        }
    }

    /**
     * 处理登录信息
     */
    public void handleLoginResponse(UserInfoResponse userInfoResponse, String password) {
        if (userInfoResponse != null) {

            // Example: a new account with skipPassword false opens SetPasswordActivity and returns
            // without finishing. With skipPassword true and skipUserName false, it opens
            // ChangeUserNameActivity and finishes. An existing account finishes straight away, and
            // a null response does nothing.
            if (userInfoResponse.isNewAccount()) {
                if (!skipPassword) { // 设置密码
                    SetPasswordActivity.PasswordBuilder builder = new SetPasswordActivity.PasswordBuilder(this);
                    builder.setSmsToken(userInfoResponse.getSmsToken());
                    builder.setPassword(password);
                    builder.setFrom("__from_login_sms_set_password__");
                    builder.setType(2);
                    startActivityForResult(builder.build(), 1003);
                    return;
                } else if (!skipUserName) { // 设置昵称
                    ChangeUserNameActivity.start(LoginSmsActivity.this, userInfoResponse);
                }
            }

            setResult(RESULT_OK);
            LoginSmsActivity.this.finish();
        }
    }

    @Click(resName = {"title_bar_left", "reg_agreement", "sms_login_phone"})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_bar_left) {
            finish();
        } else if (viewId == R.id.reg_agreement) {
            WebViewUtils.openUrl(this, "file:///android_asset/account__agreement.html");
        } else if (viewId == R.id.sms_login_phone) {
            // When this screen was opened from phone login, it returns there with
            // BACK_TO_PHONE_LOGIN set; otherwise it opens LoginActivity with the same model before
            // closing.
            if ("__from_login_phone__".equals(from)) {
                Intent intent = new Intent();
                intent.putExtra("BACK_TO_PHONE_LOGIN", true);
                setResult(RESULT_OK, intent);
                finish();
            } else { //智能登录过来
                LoginActivity.start(this, loginModel);
                finish();
            }
        }
    }

    /** Activity代理回调 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password setup continues to the nickname screen and a RESULT_OK
        // finish; any other result leaves this screen open.
        if (requestCode == 1003 && resultCode == RESULT_OK) {

            if (!skipUserName) { // 设置昵称
                if (userInfo != null) {
                    ChangeUserNameActivity.start(LoginSmsActivity.this, userInfo);
                }
            }

            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public String getStatName() {
        return "短信登录";
    }
}
