/*
 * Recovers a password in three steps that swap views inside one container: a phone number with an
 * image captcha, then an SMS code with a resend button and a countdown, then a new password. Each
 * request sends the token from the previous stage: captchaKey with the captcha answer, verifyToken
 * for sending and checking the SMS, and resetToken with the new password. None of the methods here
 * assign these package-visible fields. showStep moves between steps and records currentStep, and
 * goBack and the back key step down from it until step zero finishes the activity.
 */
package cn.callalin.android.account.bind.account.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountAnims;
import cn.callalin.android.account.AccountLayouts;
import cn.callalin.android.account.AccountViewIds;
import cn.callalin.android.account.bind.account.api.BindAccountApi;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.EncryptUtils;

import com.b.a.b.g_2;

public class RestorePasswordActivity extends CallalinActivity {
    View stepOneView;

    Button resendButton;
    ProgressDialog progressDialog;

    /**
     * Ranges from 1 to 3; goBack subtracts one from it.
     */
    private int currentStep = 1;
    private View stepTwoView;
    private View stepThreeView;
    private FrameLayout container;

    /**
     * Optional account number from the intent; when it is non-empty, initUI pre-fills the phone
     * field and locks it.
     */
    private String accountNumber;

    private EditText captchaEditText;
    private EditText phoneInput;
    private g_2 imageLoader;
    private CountDownTimer countDownTimer;
    /**
     * Sent with the typed answer by verifyCaptcha.
     */
    String captchaKey;

    private EditText smsEditText;
    /**
     * Used by both sendSmsCode and verifySmsCode, so it must be set before step two's actions
     * work.
     */
    String verifyToken;
    private String phoneNumber;

    /**
     * Sent by resetPassword along with phoneNumber.
     */
    String resetToken;
    private EditText passwordEditText;

    /**
     * Values 1 to 3 swap views with slide animations, and any other value finishes the activity;
     * goBack from step one passes 0. Step 1 is only reached from step 2, so step two is the view
     * removed; the captcha field is cleared and a fresh captcha is requested.
     */
    final void showStep(int step) {
        if (step == 1) {
            stepOneView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_left_in));
            stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_right_out));
            container.addView(stepOneView);
            container.removeView(stepTwoView);
            captchaEditText.setText("");
            loadCaptcha();

            currentStep = 1;
        } else if (step == 2) {
            // Show the phone number with its middle digits masked
            TextView phoneNumberText = (TextView) stepTwoView.findViewById(AccountViewIds.phone_number_text);
            // Keeps the first three and last three characters, so "13812345678" gives "138" +
            // "****" + "678" = "138****678". The string must have at least three characters;
            // submitPhone's isMobile check runs before step two is reached.
            phoneNumberText.setText(phoneNumber.substring(0, 3)
                    + "****"
                    + phoneNumber.substring(phoneNumber.length() - 3, phoneNumber.length()));
            // The SMS field is cleared on both ways into step two, so a stale code is never
            // resubmitted.
            smsEditText.setText("");
            // The animation direction depends on the origin: returning from step three slides
            // back, anything else is the forward move from step one.
            if (currentStep == 3) {
                stepThreeView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_right_out));
                stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_left_in));
                container.addView(stepTwoView);
                container.removeView(stepThreeView);
            } else {
                stepOneView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_left_out));
                stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_right_in));
                container.addView(stepTwoView);
                container.removeView(stepOneView);
            }

            currentStep = 2;
        } else if (step == 3) {
            stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_left_out));
            stepThreeView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_right_in));
            container.addView(stepThreeView);
            container.removeView(stepTwoView);

            currentStep = 3;
        } else {
            finish();
        }
    }

    /**
     * For example, from step 3 this shows step 2, and from step 1 it calls showStep(0), which
     * finishes.
     */
    final void goBack() {
        showStep(currentStep - 1);
    }

    /**
     * Runs before initUI in onCreate, so imageLoader exists before loadCaptchaImage can be called;
     * the configuration is given the external cache directory.
     */
    private void initImageLoader() {
        imageLoader = g_2.kQ();
        com.b.a.b.j configuration = new com.b.a.b.j(getApplicationContext());
        configuration.br(3);
        configuration.a(new com.b.a.a.b.a.c());
        configuration.a(new com.b.a.a.a.b.c());
        configuration.a(new com.b.a.a.a.a.b(getExternalCacheDir()));
        configuration.a(new com.b.a.b.d.a(this, 5000, 20000));
        imageLoader.a(configuration.kV());
    }


    @Override
    public String getStatName() {
        return "账号找回密码";
    }

    final void startCountdown() {
        // Runs for 120 * 1000L = 120000 ms with 1000 ms ticks; the reference is kept so onDestroy
        // can cancel it.
        countDownTimer = new CountdownTimer(this, 120 * 1000L, 1000L).start();
    }

    final void loadCaptcha() {
        BindAccountApi.getCaptcha(new CaptchaLoadCallback(this));
    }

    final void submitPhone() {
        // phoneNumber is stored before validation, because step two's masked display,
        // requestSmsCode and resetPassword all read this field.
        phoneNumber = phoneInput.getText().toString();
        if (CommonUtils.isEmpty(phoneNumber) || !CommonUtils.isMobile(phoneNumber)) {
            CommonUtils.showToast("请输入正确手机号!");
            return;
        }

        String captchaValue = captchaEditText.getText().toString();
        if (CommonUtils.isEmpty(captchaValue)) {
            CommonUtils.showToast("请输入验证码!");
            return;
        }

        progressDialog.show();
        // Only the captcha key and answer are sent here; the phone number is used later by the SMS
        // request.
        BindAccountApi.verifyCaptcha(captchaKey, captchaValue, new SubmitPhoneCallback(this));
    }

    final void requestSmsCode() {
        // Does not validate anything or show the progress dialog; it relies on verifyToken and
        // phoneNumber from the earlier steps.
        BindAccountApi.sendSmsCode(verifyToken, phoneNumber, new SmsRequestCallback(this));
    }

    final void verifySmsCode() {
        String smsCode = smsEditText.getText().toString();
        if (CommonUtils.isEmpty(smsCode)) {
            CommonUtils.showToast("请输入验证码!");
            return;
        }

        progressDialog.show();
        BindAccountApi.verifySmsCode(smsCode, verifyToken, new VerifySmsCallback(this));
    }

    final void submitNewPassword() {
        String password = passwordEditText.getText().toString();
        if (CommonUtils.isEmpty(password)) {
            CommonUtils.showToast("请输入密码!");
            return;
        }
        // Same inclusive 6 to 16 character rule as when binding: 5 is rejected and 16 is accepted.
        if (password.length() >= 6 && password.length() <= 16) {
            BindAccountApi.resetPassword(resetToken, phoneNumber, EncryptUtils.encrypt(password), new ResetPasswordCallback(this));
        } else {
            CommonUtils.showToast("密码长度为6~16位");
        }
    }

    /**
     * Inflates all three step views once and attaches only step one. All three confirm buttons
     * share the btn_comfirm id, so each lookup is scoped to its own step view, and the first
     * captcha is requested at the end.
     */
    private void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);

        TextView textView = (TextView) findViewById(AccountViewIds.header_title);
        textView.setText("找回密码");

        container = (FrameLayout) findViewById(AccountViewIds.container);
        stepOneView = View.inflate(this, AccountLayouts.restore_password_step1, null);
        stepTwoView = View.inflate(this, AccountLayouts.restore_password_step2, null);
        stepThreeView = View.inflate(this, AccountLayouts.restore_password_step3, null);
        container.addView(stepOneView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        captchaEditText = (EditText) stepOneView.findViewById(AccountViewIds.captcha_edit_text);
        phoneInput = (EditText) stepOneView.findViewById(AccountViewIds.phone_number_text);
        // With a given account number, the cursor is moved to the end and the field is made
        // unfocusable, so the user cannot edit it.
        if (CommonUtils.isNotEmpty(accountNumber)) {
            phoneInput.setText(accountNumber);
            phoneInput.setSelection(accountNumber.length());
            phoneInput.setCursorVisible(false);
            phoneInput.setFocusable(false);
        }

        smsEditText = (EditText) stepTwoView.findViewById(AccountViewIds.message_edit_text);
        passwordEditText = (EditText) stepThreeView.findViewById(AccountViewIds.passowrd_edit_text);

        resendButton = (Button) stepTwoView.findViewById(AccountViewIds.resend_sms);

        findViewById(AccountViewIds.top_back).setOnClickListener(new RestoreBackClickListener(this));
        stepOneView.findViewById(AccountViewIds.captcha_panel).setOnClickListener(new CaptchaPanelClickListener(this));
        stepOneView.findViewById(AccountViewIds.btn_comfirm).setOnClickListener(new NextClickListener(this));
        stepTwoView.findViewById(AccountViewIds.btn_comfirm).setOnClickListener(new VerifyClickListener(this));
        resendButton.setOnClickListener(new ResendClickListener(this));
        stepThreeView.findViewById(AccountViewIds.btn_comfirm).setOnClickListener(new ResetClickListener(this));

        loadCaptcha();
    }

    /**
     * Passes the work through runOnUiThread, so callers on other threads can change the loading
     * state; SetLoadingRunnable applies the change.
     */
    final void setLoading(boolean isLoading) {
        runOnUiThread(new SetLoadingRunnable(this, isLoading));
    }

    @Override
    public void onBackPressed() {
        // Back always goes one step back, and on step one it ends the activity.
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountLayouts.activity_restore_password);

        // Read before initUI, which uses it to pre-fill the phone field.
        accountNumber = getIntent().getStringExtra("restore_password_account_number");

        initImageLoader();
        initUI();
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so it stops ticking after the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    final void loadCaptchaImage(String url) {
        // The image goes into step one's captcha_image view; the URL is supplied by the caller.
        ImageView captchaImage = (ImageView) stepOneView.findViewById(AccountViewIds.captcha_image);
        imageLoader.a(url, captchaImage, new CaptchaImageCallback(this));
    }
}
