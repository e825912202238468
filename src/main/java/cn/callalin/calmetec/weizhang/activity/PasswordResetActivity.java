/*
 * Lets the user set a new login password for the account named by the city code, ID code, cookie
 * and session ID that start() puts into the intent. onCreate reads these four extras and closes at
 * once if any is empty; otherwise it builds the form. submit() checks the two typed passwords,
 * then hands a ResetPasswordRequest to ApiExecutor, whose callbacks lead to handleResetResult() or
 * showError() and stop the button's loading state. On success the new password goes out in a local
 * broadcast before the page closes; on a rejected reset both inputs are cleared and a message is
 * shown.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import api122.Query122Api;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.PasswordEntity;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.views.SubmitButton;

/**
 * 重置登录密码页面
 */
public class PasswordResetActivity extends CallalinActivity implements View.OnClickListener {

    public static final String KEY_CITY_CODE = "key_city_code";
    private static final String TAG = "PasswordResetActivity";
    private String cityCode;
    private static final String MSG_PASSWORD_MISMATCH = "两次输入的密码不相同";
    private static final String MSG_INVALID_PASSWORD_FORMAT = "请按提示输入正确格式的密码";
    private static final String MSG_RESET_FAILED = "重置密码失败，请重试";

    private EditText newPasswordInput, confirmPasswordInput;
    private ImageView seeButton;
    private boolean passwordVisible;
    private SubmitButton submitButton;
    private TextView errorView;

    /**
     * 启动重置登录密码页面
     */
    public static void start(Context context,
                             String cityCode,
                             String idCode,
                             String cookies,
                             String sessionId) {
        // All four values must be non-empty for the page to stay open, because onCreate() finishes
        // whenever isParamInvalid() is true.
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra(KEY_CITY_CODE, cityCode);
        intent.putExtra(KEY_ID_CODE, idCode);
        intent.putExtra(KEY_COOKIE, cookies);
        intent.putExtra(KEY_SESSION_ID, sessionId);
        context.startActivity(intent);
    }

    public static final String KEY_ID_CODE = "key_id_code";
    private String idCode;
    public static final String KEY_COOKIE = "key_cookie";
    private String cookie;
    public static final String KEY_SESSION_ID = "key_session_id";
    private String sessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // When this branch finishes, initView() never runs, so the view fields stay null and no
        // click listener is set.
        if (isParamInvalid()) {
            Logger.w(TAG, "checkParamInvalid, param is null");
            finish();
        } else {
            initView();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.password_reset_back) {
            finish();
            EventTracker.ResetPasswordPage.clickBack();
        } else if (id == R.id.password_reset_see) {
            togglePasswordVisible();
        } else if (id == R.id.password_reset_submit) {
            submit();
            EventTracker.ResetPasswordPage.clickConfirm();
        }
    }

    @Override
    public String getStatName() {
        return "重置登录密码";
    }

    /**
     * Only cityCode and idCode are logged; the cookie and session ID are read but left out of the
     * log line.
     */
    private void readIntentExtras() {
        cityCode = getIntent().getStringExtra(KEY_CITY_CODE);
        idCode = getIntent().getStringExtra(KEY_ID_CODE);
        cookie = getIntent().getStringExtra(KEY_COOKIE);
        sessionId = getIntent().getStringExtra(KEY_SESSION_ID);
        Logger.d(TAG, String.format("cityCode=%s, idCode=%s", cityCode, idCode));
    }

    /**
     * True if any one of the four values is null or empty, for example when the session ID extra
     * is missing.
     */
    private boolean isParamInvalid() {
        return TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(idCode) || TextUtils.isEmpty(cookie) || TextUtils.isEmpty(sessionId);
    }

    private void initView() {
        setContentView(R.layout.calmetec__activity_password_reset);
        newPasswordInput = (EditText) findViewById(R.id.password_reset_new_input);
        confirmPasswordInput = (EditText) findViewById(R.id.password_reset_confirm_input);
        seeButton = (ImageView) findViewById(R.id.password_reset_see);
        submitButton = (SubmitButton) findViewById(R.id.password_reset_submit);
        errorView = (TextView) findViewById(R.id.password_reset_error_tips);

        findViewById(R.id.password_reset_back).setOnClickListener(this);
        seeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * The cursor end is read first because changing the input type can move the cursor;
     * setSelection() puts it back so typing continues where it was.
     */
    private void togglePasswordVisible() {
        int selectionEnd = confirmPasswordInput.getSelectionEnd();
        // passwordVisible holds the state before this call, so each branch switches to the
        // opposite mode and the flag is flipped last; only the confirm field changes its input
        // type.
        if (passwordVisible) {
            seeButton.setImageResource(R.drawable.calmetec__ic_unsee_password);
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            seeButton.setImageResource(R.drawable.calmetec__ic_see_password);
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        confirmPasswordInput.setSelection(selectionEnd);
        passwordVisible = !passwordVisible;
    }

    /**
     * The format check runs before the equality check, so an empty or badly formatted entry always
     * shows the format message first. Format is tested only on the confirm password, but the
     * equality check then makes the new password match it. Example: abc123 and abc124, both in the
     * right format, pass the first check and fail the second with the mismatch message.
     */
    private void submit() {
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword) || !ContextUtils.isValidPassword(confirmPassword)) {
            showError(MSG_INVALID_PASSWORD_FORMAT);
            return;
        }
        
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            showError(MSG_PASSWORD_MISMATCH);
            return;
        }

        // The request is not given the passwords; it reads both fields again when it runs. The
        // loading state started here is stopped in onApiFinished().
        ApiExecutor.execute(new ResetPasswordRequest(this));
        submitButton.startLoading();
    }

    /**
     * A null or empty message is ignored and the error view is left as it was.
     */
    private void showError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorMsg);
        }
    }

    /**
     * Reaches the activity only through get(), casting it back to read the inputs and session
     * fields and to report results. request() delegates to requestReset(), and onApiSuccess() to
     * deliverResult().
     */
    private static class ResetPasswordRequest extends ApiContext<PasswordResetActivity, PasswordEntity> {

        ResetPasswordRequest(PasswordResetActivity activity) {
            super(activity);
        }

        public PasswordEntity requestReset() throws Exception {
            PasswordResetActivity activity = get();
            String newPassword = activity.newPasswordInput.getText().toString();
            String confirmPassword = activity.confirmPasswordInput.getText().toString();

            Query122Api passwordApi = new Query122Api();
            // Both typed passwords go to the API together with the account and session values read
            // from the intent.
            return passwordApi.resetPassword(activity.idCode, newPassword, confirmPassword, activity.cityCode, activity.cookie, activity.sessionId);
        }

        public void deliverResult(PasswordEntity result) {
            PasswordResetActivity activity = get();
            activity.handleResetResult(result);
        }

        @Override
        public void onApiSuccess(PasswordEntity result) {
            deliverResult(result);
        }

        @Override
        public PasswordEntity request() throws Exception {
            return requestReset();
        }

        @Override
        public void onApiFailure(Exception exception) {
            // Any failure shows the generic reset-failed message and, unlike a rejected reset,
            // keeps what was typed.
            Logger.w(TAG, "ResetPasswordRequest.onApiFailure: "+exception);
            get().showError(MSG_RESET_FAILED);
        }

        @Override
        public void onApiFinished() {
            get().submitButton.stopLoading();
        }
    }

    /**
     * Success broadcasts the confirm field's text, which equals the new password after submit()'s
     * check, then closes the page. A rejected result shows the server's message, or the generic
     * one when that is empty, and clears both inputs so the user types them again.
     */
    private void handleResetResult(final PasswordEntity resetResult) {
        if (resetResult.isSucc()) {
            Intent intent = new Intent("cn.callalin.calmetec.ACTION_RESET_PASSWORD");
            intent.putExtra("reset_password_key_new_password", confirmPasswordInput.getText().toString());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        } else {
            String msg = resetResult.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = MSG_RESET_FAILED;
            }
            newPasswordInput.setText("");
            confirmPasswordInput.setText("");
            showError(msg);
        }
    }
}
