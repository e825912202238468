/*
 * Runs the first step of a password reset: an SMS code is requested for the phone number passed
 * in, the user enters it, and a successful check moves on to PasswordResetActivity. Car number,
 * city code, ID code, name and phone come from the intent, and if any of them is empty the
 * activity finishes at once. Two ApiTask subclasses call Query122Api and hand the responses back
 * to the activity. Sending stores the returned cookie and starts a 60-second resend countdown, and
 * verifying sends that cookie with the typed code. The cookie is carried across recreation through
 * the saved instance state.
 */
package cn.callalin.calmetec.weizhang.activity;

import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import api122.Query122Api;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.PasswordEntity;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.views.SubmitButton;

import java.util.Locale;

/**
 * 忘记密码界面
 */
public class PasswordForgetActivity extends CallalinActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by start and read back in initParams.
     */
    public static final String KEY_CAR_NO = "key_car_no";
    public static final String KEY_CITY_CODE = "key_city_code";
    public static final String KEY_ID_CODE = "key_id_code";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_PHONE_NUMBER = "key_phone_number";

    private static final String TAG = "PasswordForgetActivity";

    private static final int RESEND_INTERVAL_SECONDS = 60;

    private static final String SMS_HINT_FORMAT = "请输入%s收到的短信验证码";
    private static final String RESEND_TEXT_FORMAT = "重新获取验证码(%d)";

    /**
     * Bundle key for the cookie kept across activity recreation.
     */
    private static final String KEY_COOKIE = "key_cookie_value";

    private EditText verifyCodeInput;
    private TextView errorView;
    private TextView sendSmsView;
    private SubmitButton submitButton;

    private String carNo;
    private String cityCode;
    private String idCode;
    private String name;
    private String phoneNumber;
    /**
     * Cookie from a successful send-SMS response, which the verify call sends back. It is reset to
     * empty when sending fails and restored from saved state.
     */
    private String cookie;

    /**
     * Seconds left before the send button is enabled again; startCountdown counts it down to 0 and
     * then resets it to RESEND_INTERVAL_SECONDS.
     */
    private int countdownSeconds = 60;

    private final Handler countdownHandler = new Handler(Looper.getMainLooper());

    public static void start(Context context, String carNo, String cityCode, String idCode, String name, String phoneNumber) {
        Intent intent = new Intent(context, PasswordForgetActivity.class);
        intent.putExtra(KEY_CAR_NO, carNo);
        intent.putExtra(KEY_CITY_CODE, cityCode);
        intent.putExtra(KEY_ID_CODE, idCode);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_PHONE_NUMBER, phoneNumber);
        context.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty cookie is saved; initParams falls back to an empty string when the key
        // is absent.
        if (!TextUtils.isEmpty(cookie)) {
            outState.putString(KEY_COOKIE, cookie);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initParams(savedInstanceState);
        // All five values are passed to the API calls, so a screen missing any of them closes
        // without ever setting a layout.
        if (hasMissingParams()) {
            Logger.w(TAG, "checkParamInvalid, param is null");
            finish();
        } else {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.password_forget_back) {
            finish();
            EventTracker.ForgotPasswordPage.clickBack();

        } else if (i == R.id.password_forget_fetch) {
            sendSms();
            EventTracker.ForgotPasswordPage.clickGetCode();

        } else if (i == R.id.password_forget_submit) {
            submit();
            EventTracker.ForgotPasswordPage.clickNextStep();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.ForgotPasswordPage.clickBack();
    }

    @Override
    public String getStatName() {
        return "忘记密码";
    }

    private void initParams(Bundle savedInstanceState) {
        carNo = getIntent().getStringExtra(KEY_CAR_NO);
        cityCode = getIntent().getStringExtra(KEY_CITY_CODE);
        idCode = getIntent().getStringExtra(KEY_ID_CODE);
        name = getIntent().getStringExtra(KEY_NAME);
        phoneNumber = getIntent().getStringExtra(KEY_PHONE_NUMBER);

        if (savedInstanceState != null) {
            // Only the cookie comes from saved state; the other fields are always read from the
            // intent, which Android keeps on recreation.
            cookie = savedInstanceState.getString(KEY_COOKIE, "");
        }
        Logger.d(TAG, String.format("initParam, carNo=%s, cityCode=%s, idCode=%s, name=%s, phoneNumber=%s", carNo, cityCode, idCode, name, phoneNumber));
    }

    private boolean hasMissingParams() {
        return TextUtils.isEmpty(carNo)
                || TextUtils.isEmpty(cityCode)
                || TextUtils.isEmpty(idCode)
                || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(phoneNumber);
    }

    private void initView() {
        setContentView(R.layout.calmetec__activity_password_forget);

        TextView infoView = (TextView) findViewById(R.id.password_forget_info);
        sendSmsView = (TextView) findViewById(R.id.password_forget_fetch);
        verifyCodeInput = (EditText) findViewById(R.id.password_forget_input);
        errorView = (TextView) findViewById(R.id.password_forget_error_tips);
        submitButton = (SubmitButton) findViewById(R.id.password_forget_submit);

        // The literal text "null" is treated like an empty number, which gives a hint with no
        // number in it.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.equals(phoneNumber, "null")) {
            infoView.setText(String.format(Locale.getDefault(), SMS_HINT_FORMAT, ""));
        } else {
            infoView.setText(String.format(Locale.getDefault(), SMS_HINT_FORMAT, maskPhoneNumber(phoneNumber)));
        }

        findViewById(R.id.password_forget_back).setOnClickListener(this);
        sendSmsView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    // replaces the 4th to 7th characters with '*'
    private String maskPhoneNumber(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }

        String s = "";
        // Example: 12345678901 becomes 123****8901. A value under 4 characters comes back
        // unchanged, and one of 4 to 7 characters is masked from index 3 to its end.
        for (int i = 0; i < phoneNumber.length(); i++) {
            s += (i >= 3 && i <= 6 ? "*" : phoneNumber.charAt(i));
        }
        return s;
    }

    /**
     * Puts the submit button into its loading state while the code is requested; the task's
     * onApiFinished stops it again.
     */
    private void sendSms() {
        ApiExecutor.execute(new SendPasswordSmsRequest(this));
        submitButton.startLoading();
    }

    private void submit() {
        // An empty code is rejected here with an error, and no request is sent.
        if (TextUtils.isEmpty(verifyCodeInput.getText().toString())) {
            showError("请输入手机验证码");
        } else {
            ApiExecutor.execute(new VerifyPasswordSmsRequest(this));
            submitButton.startLoading();
        }
    }

    private void showError(String message) {
        // An empty message leaves the error view untouched, and nothing here hides the view again
        // once it is shown.
        if (!TextUtils.isEmpty(message)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(message);
        }
    }

    private void handleSendSmsResult(PasswordEntity entity) {
        // On success the response's cookie is kept for the verify call and the resend countdown
        // starts. On failure the cookie is cleared, so a stale one isn't sent, and the server
        // message or a default text is shown.
        if (entity.isSucc()) {
            cookie = entity.getCookie();
            countdownHandler.removeCallbacksAndMessages(null);
            countdownSeconds = RESEND_INTERVAL_SECONDS;
            startCountdown();
            Logger.d(TAG, "onSendSmsSuccess, success=true cityName=" + entity.getCityName() + " cityCode=" + entity.getCityCode());
        } else {
            cookie = "";
            String errorMessage = entity.getMessage();
            showError(TextUtils.isEmpty(errorMessage) ? "发送验证码失败，请重试" : errorMessage);
        }
    }

    private void handleVerifyResult(PasswordEntity entity) {
        if (entity.isSucc()) {
            Logger.d(TAG, "onVerifySmsSuccess, success=true cityName=" + entity.getCityName() + " cityCode=" + entity.getCityCode());
            navigateToReset(entity);
        } else {
            String errorMessage = entity.getMessage();
            errorMessage = TextUtils.isEmpty(errorMessage) ? "请输入正确的手机验证码" : errorMessage;
            // A rejected code is cleared from the input before the error appears, so the user
            // types a fresh one.
            verifyCodeInput.setText("");
            showError(errorMessage);
        }
    }

    private void navigateToReset(PasswordEntity entity) {
        // Takes the cookie and session id from the verify response itself, not from the cookie
        // field. Finishing here means back navigation from the reset screen skips this step.
        String cookie = entity.getCookie();
        String sessionId = entity.getSessionId();
        PasswordResetActivity.start(this, cityCode, idCode, cookie, sessionId);
        finish();
    }

    private void startCountdown() {
        // Each call shows the current number and schedules the next call in 1 s. Starting at 60,
        // the button reads 60, 59, down to 1, and the 61st call, at 0, enables it again and resets
        // the counter, about 60 s after a successful send.
        if (countdownSeconds > 0) {
            updateSendButton(false, String.format(Locale.getDefault(), RESEND_TEXT_FORMAT, countdownSeconds), Color.parseColor("#CCCCCC"), R.drawable.calmetec__bg_retry_get_captcha);
            countdownSeconds--;
            countdownHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCountdown();
                }
            }, 1000);
        } else {
            updateSendButton(true, "获取验证码", Color.parseColor("#07b0f4"), R.drawable.calmetec__bg_get_captcha);
            countdownSeconds = RESEND_INTERVAL_SECONDS;
        }
    }

    private void updateSendButton(boolean enable, String text, @ColorInt int textColor, int iconDrawableId) {
        sendSmsView.setEnabled(enable);
        sendSmsView.setText(text);
        sendSmsView.setTextColor(textColor);
        sendSmsView.setBackgroundResource(iconDrawableId);
        // The enabled button is 80 dp wide; in the disabled countdown state it is widened to 111
        // dp.
        int widthPx = AppUtils.dpToPx(enable ? 80.0f : 111.0f);
        ViewGroup.LayoutParams layoutParams = sendSmsView.getLayoutParams();
        layoutParams.width = widthPx;
        sendSmsView.setLayoutParams(layoutParams);
    }

    /**
     * Requests an SMS code with the activity's ID code, name, phone and city code, and passes the
     * response to handleSendSmsResult. A thrown exception shows a generic send error instead, and
     * either way onApiFinished ends the loading state.
     */
    private static class SendPasswordSmsRequest extends ApiContext<PasswordForgetActivity, PasswordEntity> {
        SendPasswordSmsRequest(PasswordForgetActivity activity) {
            super(activity);
        }

        @Override
        public PasswordEntity request() throws Exception {
            return sendSms();
        }

        @Override
        public void onApiSuccess(PasswordEntity data) {
            handleResult(data);
        }

        @Override
        public void onApiFailure(Exception ex) {
            Logger.w(TAG, "SendPasswordSmsRequest.onApiFailure: " + ex);
            get().showError("发送验证码失败，请重新发送");
        }

        @Override
        public void onApiFinished() {
            get().submitButton.stopLoading();
        }

        public PasswordEntity sendSms() throws Exception {
            PasswordForgetActivity activity = get();
            return new Query122Api().sendPasswordSms(activity.idCode, activity.name, activity.phoneNumber, activity.cityCode);
        }

        public void handleResult(PasswordEntity entity) {
            PasswordForgetActivity activity = get();
            activity.handleSendSmsResult(entity);
        }
    }

    /**
     * Sends the typed code together with the cookie from the send step, plus phone and city code,
     * and passes the response to handleVerifyResult. If the send step failed or never ran, the
     * cookie goes out empty or null as it stands.
     */
    private static class VerifyPasswordSmsRequest extends ApiContext<PasswordForgetActivity, PasswordEntity> {
        VerifyPasswordSmsRequest(PasswordForgetActivity activity) {
            super(activity);
        }

        @Override
        public PasswordEntity request() throws Exception {
            return verifySms();
        }

        @Override
        public void onApiSuccess(PasswordEntity data) {
            handleResult(data);
        }

        @Override
        public void onApiFailure(Exception ex) {
            Logger.w(TAG, "VerifyPasswordSmsRequest.onApiFailure: " + ex);
            get().showError("验证码验证失败，请重试");
        }

        @Override
        public void onApiFinished() {
            get().submitButton.stopLoading();
        }

        public PasswordEntity verifySms() throws Exception {
            PasswordForgetActivity activity = get();
            return new Query122Api().verifyPasswordSms(activity.verifyCodeInput.getText().toString(), activity.cookie, activity.phoneNumber, activity.cityCode);
        }

        public void handleResult(PasswordEntity entity) {
            PasswordForgetActivity activity = get();
            activity.handleVerifyResult(entity);
        }
    }
}
