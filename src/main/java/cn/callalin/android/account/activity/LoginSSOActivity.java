/*
 * Runs a two-step SSO login. Step 1 sends the username and password through CredentialCheckTask,
 * whose response supplies a session id. Step 2 sends that session id with an SMS code through
 * SsoLoginTask. loginStep decides what the OK button does, which panel is visible and whether
 * onPause saves the fields. On success a success action is broadcast through CallalinConfig's
 * broadcast manager and the activity ends with RESULT_OK, while a failed step 2 drops back to step
 * 1. Remembered username and password sit in the _sso.dat preferences, Triple-DES encrypted under
 * a key derived from the device IMEI and Base64 encoded.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.LoginApi;
import cn.callalin.android.account.api.data.CommonResponse;
import cn.callalin.android.account.api.task.AccountApiTask;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.crypto.MD5;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.DeviceUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

@ContentView(resName = "account__activity_login_sso")
public class LoginSSOActivity extends AccountBaseActivity implements TextWatcher, View.OnFocusChangeListener {

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    @ViewById
    private View step1Panel;
    @ViewById
    private View step2Panel;

    @ViewById(resName = "username")
    private EditText usernameEdit;
    @ViewById(resName = "password")
    private EditText passwordEdit;

    @ViewById(resName = "username_clear")
    private View usernameClear;
    @ViewById(resName = "password_clear")
    private View clearPassword;

    @ViewById(resName = "username_panel_bg")
    private View usernamePanelBg;
    @ViewById(resName = "password_panel_bg")
    private View passwordBgView;

    @ViewById(resName = "code_panel_bg")
    private View codePanelBg;

    @ViewById
    private Button btnOk;

    @ViewById
    private CheckBox rememberUsername;

    @ViewById
    private CheckBox rememberPassword;

    @SystemService
    private InputMethodManager inputMethodManager;

    @ViewById(resName = "code_input")
    private EditText codeInput;
    @ViewById(resName = "code_input_clear")
    private View codeInputClear;

    private String sessionId;
    /**
     * Only 1 and 2 are ever assigned: 1 shows the credentials panel, and 2 shows the SMS code
     * panel.
     */
    private int loginStep = 1;

    @AfterViews
    public void afterViews() {
        titleView.setText("SSO登录");
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);

        // add listener to set/unset clear button
        usernameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        // load username and password
        String username = loadSavedUsername();
        String password = loadSavedPassword();
        if (StringUtils.isNotEmpty(username)) {
            usernameEdit.setText(username);
            rememberUsername.setChecked(true);
        }
        if (StringUtils.isNotEmpty(password)) {
            passwordEdit.setText(password);
            rememberPassword.setChecked(true);
        }
    }

    /** 点击事件 */
    @Click(resName = {"btn_ok", "password_clear", "username_clear", "title_bar_left"})
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            onConfirm();
        } else if (id == R.id.password_clear) {
            passwordEdit.setText("");
        } else if (id == R.id.username_clear) {
            usernameEdit.setText("");
        } else if (id == R.id.title_bar_left) {
            finish();
        }
    }

    /** 确认按钮：根据流程不同，有不同的功能 */
    private void onConfirm() {
        // The last branch is reached only if loginStep holds something other than 1 or 2.
        if (loginStep == 1) {
            submitCredentials();
        } else if (loginStep == 2) {
            submitSmsCode();
        } else {
            ToastUtils.show("见了鬼了...");
        }
    }

    /** 进入第二步：输入验证码步骤 */
    private void showCodeStep(String sessionId) {
        // after task done
        this.sessionId = sessionId;

        step1Panel.setVisibility(View.GONE);
        step2Panel.setVisibility(View.VISIBLE);

        // update step and text
        loginStep = 2;
        // Saving has to happen before the fields are cleared. With a box unchecked, an empty
        // string is stored, which afterViews treats as nothing saved.
        saveUsername(rememberUsername.isChecked() ? usernameEdit.getText().toString() : "");
        savePassword(rememberPassword.isChecked() ? passwordEdit.getText().toString() : "");
        // Clearing the fields here is why onPause skips saving in step 2; otherwise it would
        // overwrite the remembered values with empty text.
        passwordEdit.setText("");
        usernameEdit.setText("");
        btnOk.setText("登录");
    }

    /** 登录成功 */
    private void finishSsoLogin(String ssoToken) {
        // broadcast single sign on action
        Intent intent = new Intent("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS");
        // Receivers registered with this broadcast manager get the success action before the
        // activity sets its result and closes.
        CallalinConfig.getBroadcastManager().sendBroadcast(intent);

        // finish
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** 回到第一步 */
    private void resetToInputStep() {
        // Called when step 2 fails. The credential fields were already cleared in showCodeStep, so
        // the user types them again. sessionId keeps its old value until the next step 1 succeeds.
        loginStep = 1;
        step1Panel.setVisibility(View.VISIBLE);
        step2Panel.setVisibility(View.GONE);
        codeInput.setText("");
        btnOk.setText("下一步");
    }

    /** 第一步：提交用户名和密码 */
    private void submitCredentials() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(username)) {
            ToastUtils.show("请输入用户名");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
        } else {
            // On success the task calls showCodeStep with the session id from the response.
            ApiExecutor.execute(new CredentialCheckTask(this, username, password));
        }
    }

    /** 第二步：提交短信验证码 */
    private void submitSmsCode() {
        String smsCode = codeInput.getText().toString();
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.show("验证码不能为空");
        } else {
            // A failure here returns the screen to step 1 through SsoLoginTask.onApiFailure.
            ApiExecutor.execute(new SsoLoginTask(this, sessionId, smsCode));
        }
    }

    @Override
    public String getStatName() {
        return "使用SSO登录";
    }

    /** 输入框的focus按钮变化事件 */
    @Override
    public void onFocusChange(View view, boolean focus) {
        // set focus props
        if (focus) {
            // Only the two credential fields register this listener, so any view other than
            // usernameEdit is treated as the password field. The focused field gets the active
            // background and the other the normal one, and the clear button appears only if the
            // focused field has text.
            if (view == usernameEdit) {
                usernamePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                if (StringUtils.isNotEmpty(usernameEdit.getText().toString())) {
                    usernameClear.setVisibility(View.VISIBLE);
                }
            } else {
                usernamePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                if (StringUtils.isNotEmpty(passwordEdit.getText().toString())) {
                    clearPassword.setVisibility(View.VISIBLE);
                }
            }
        }
        // unset focus props
        else {
            // Losing focus always hides that field's clear button, whatever its text.
            if (view == usernameEdit) {
                usernameClear.setVisibility(View.INVISIBLE);
            }else{
                clearPassword.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // do nothing
    }

    /** 设置删除按钮的隐藏和显示 */
    @Override
    public void afterTextChanged(Editable editable) {
        // One watcher serves both fields, so focus, not the Editable argument, decides which clear
        // button to update. Text set on an unfocused field, such as the saved values in
        // afterViews, changes no button.
        if (usernameEdit.isFocused()) {
            if (StringUtils.isNotEmpty(usernameEdit.getText().toString())) {
                usernameClear.setVisibility(View.VISIBLE);
            } else {
                usernameClear.setVisibility(View.INVISIBLE);
            }
        }

        if (passwordEdit.isFocused()) {
            if (StringUtils.isNotEmpty(passwordEdit.getText().toString())) {
                clearPassword.setVisibility(View.VISIBLE);
            } else {
                clearPassword.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected LoadingDialog createLoadingDialog() {
        LoadingDialog loadingDialog = super.createLoadingDialog();
        // Marked not cancelable, so the user cannot dismiss the loading dialog while either task
        // runs.
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In step 2 the fields are empty and showCodeStep has already saved, so saving again would
        // erase the remembered values.
        if (loginStep != 1) {
            return;
        }

        // save username and password
        try {
            // Every step-1 pause rewrites both entries: a checked box stores the field's current
            // text, and an unchecked one stores an empty string.
            if (rememberUsername.isChecked()) {
                saveUsername(usernameEdit.getText().toString());
            } else {
                saveUsername("");
            }

            if (rememberPassword.isChecked()) {
                savePassword(passwordEdit.getText().toString());
            } else {
                savePassword("");
            }
        } catch (Exception e) {
            Logger.e("Exception", e);
        }
    }

    private String loadSavedUsername() {
        return loadSavedValue("username");
    }

    private void saveUsername(String username) {
        saveValue("username", username);
    }

    private String loadSavedPassword() {
        return loadSavedValue("password");
    }

    private void savePassword(String password) {
        saveValue("password", password);
    }

    private String loadSavedValue(String key) {
        // Stored values are URL-safe Base64 of Triple-DES ciphertext. A missing or empty entry
        // skips decryption and returns null.
        String value = PreferenceUtils.getString("_sso.dat", key, "");
        if (StringUtils.isNotEmpty(value)) {
            try {
                // The key comes from the device IMEI, so text saved under a different IMEI will
                // not decrypt. Any exception is logged and null is returned.
                byte[] decrypted = decrypt(Base64.decode(value, Base64.URL_SAFE), DeviceUtils.getIMEI());
                return new String(decrypted, "UTF-8");
            } catch (Exception e) {
                Logger.e("Exception", e);
            }
        }
        return null;
    }

    private void saveValue(String key, String value) {
        try {
            // Encrypts the UTF-8 bytes under the IMEI-derived key and stores them URL-safe Base64
            // encoded. Any exception is logged, and the stored entry is then left unchanged.
            byte[] encrypted = encrypt(value.getBytes("UTF-8"), DeviceUtils.getIMEI());
            String s = Base64.encodeToString(encrypted, Base64.URL_SAFE);
            PreferenceUtils.putString("_sso.dat", key, s);
        } catch (Exception e) {
            Logger.e("Exception", e);
        }
    }

    /**
     * 创建SecretKey
     * 不通用，这里的秘钥是通过token拼接的
     * mode = Cipher.ENCRYPT_MODE   加密
     * mode = Cipher.DECRYPT_MODE   解密
     */
    private static Cipher createCipher(String token, int mode) throws Exception {
        Cipher cipher = null;
        // A null token yields a null Cipher, which encrypt and decrypt avoid by checking the token
        // first. The 24-byte key takes all 16 bytes of MD5.digest followed by the first 8 bytes of
        // MD5.shortDigest, so the same token always gives the same key and decrypt can reverse
        // encrypt.
        if (token != null) {
            byte[] md5Left = MD5.digest(token.getBytes("UTF-8"));
            byte[] md5Right = MD5.shortDigest(token.getBytes("UTF-8"));
            byte[] tripleDesKey = new byte[DESedeKeySpec.DES_EDE_KEY_LEN];
            System.arraycopy(md5Left, 0, tripleDesKey, 0, 16);
            System.arraycopy(md5Right, 0, tripleDesKey, 16, 8);

            DESedeKeySpec spec = new DESedeKeySpec(tripleDesKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey securekey = keyFactory.generateSecret(spec);
            // With PKCS5 padding the output is the input rounded up to the next multiple of 8
            // bytes. For example, 5 bytes of UTF-8 become 8, and 8 bytes become 16.
            cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding"); //得到加密/解密器，设置加密解密方式
            cipher.init(mode, securekey);
        }
        return cipher;
    }

    /** 加密函数 */
    private static byte[] encrypt(byte[] origin, String token) {
        // Returns null when either input is null or encryption throws, so callers never see an
        // exception.
        byte[] ret = null;
        if (origin != null && token != null) {
            try {
                Cipher ec = createCipher(token, Cipher.ENCRYPT_MODE);
                ret = ec.doFinal(origin);
            } catch (Exception e) {
                Logger.e("Exception", e);
            }
        }
        return ret;
    }

    /** 解密函数 */
    private static byte[] decrypt(byte[] crypted, String token) {
        // Same contract as encrypt: null on null input or on any failure, including a wrong key or
        // bad padding.
        byte[] ret = null;
        if (crypted != null && token != null) {
            try {
                Cipher dc = createCipher(token, Cipher.DECRYPT_MODE);
                ret = dc.doFinal(crypted);
            } catch (Exception e) {
                Logger.e("Exception", e);
            }
        }
        return ret;
    }

    /**
     * Step 1 task: sends the credentials through LoginApi.verifyPassword and, on success, moves
     * the activity to the code step with the response's session id.
     */
    private static class CredentialCheckTask extends AccountApiTask {

        private String username;
        private String password;

        public CredentialCheckTask(LoginSSOActivity activity, String username, String password) {
            super(activity, "校验用户名密码");
            this.username = username;
            this.password = password;
        }

        @Override
        public Object request() throws Exception {
            return verifyCredentials();
        }

        @Override
        public void onApiSuccess(Object data) {
            CommonResponse commonResponse = (CommonResponse) data;
            handleCredentialResult(commonResponse);
        }

        /** 根据用户名和密码请求，返回带sessionId的响应 */
        public CommonResponse verifyCredentials() throws Exception {
            LoginApi loginApi = new LoginApi();
            return loginApi.verifyPassword(username, password);
        }

        /** 处理响应，进入第二步 */
        public void handleCredentialResult(CommonResponse commonResponse) {
            LoginSSOActivity activity = (LoginSSOActivity) getActivity();
            activity.showCodeStep(commonResponse.getSessionId());
        }
    }

    /**
     * Step 2 task: exchanges the session id and SMS code for an SSO token through
     * LoginApi.ssoLogin, then hands the token to finishSsoLogin.
     */
    private static class SsoLoginTask extends AccountApiTask {

        private String sessionId;
        private String code;

        public SsoLoginTask(LoginSSOActivity activity, String sessionId, String code) {
            super(activity, "请求登录");
            this.sessionId = sessionId;
            this.code = code;
        }

        @Override
        public Object request() throws Exception {
            return requestSsoLogin();
        }

        @Override
        public void onApiSuccess(Object data) {
            handleSsoToken((CommonResponse) data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs first, then the screen goes back to step 1, so a
            // rejected code means starting again from the credentials.
            super.onApiFailure(exception);
            // reset to first step
            LoginSSOActivity activity = (LoginSSOActivity) getActivity();
            activity.resetToInputStep();
        }

        /** 根据sessionId和code，请求登录凭证 */
        public CommonResponse requestSsoLogin() throws Exception {
            return new LoginApi().ssoLogin(sessionId, code);
        }

        /** 取出返回的ssoToken，完成登录 */
        public void handleSsoToken(CommonResponse response) {
            String ssoToken = response.getSsoToken();
            LoginSSOActivity activity = (LoginSSOActivity) getActivity();
            activity.finishSsoLogin(ssoToken);
        }
    }
}
