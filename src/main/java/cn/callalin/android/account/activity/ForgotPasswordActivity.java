/*
 * Starts password recovery. The user enters a phone number and an image captcha, and CheckSmsTask
 * sends them through CheckSmsApi. On success the task opens ValidationActivity with validate type
 * 4 for that number and waits for its result under REQUEST_VALIDATE_SMS. A RESULT_OK from there is
 * passed back to this page's caller and the page closes. Any other result refreshes the captcha.
 * The CaptchaController created in afterViews is shared: submit, onActivityResult and the task all
 * read it.
 */
package cn.callalin.android.account.activity;

import android.content.Intent;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.data.CaptchaResponse;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.data.CaptchaModel;
import cn.callalin.android.account.ui.CaptchaView;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;

import api.CheckSmsApi;

import cn.callalin.android.account.controller.CaptchaController;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import util.ButtonStateWatcher;

/**
 * 忘记密码
 */
@ContentView(resName = "account__activity_forgot_password")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ForgotPasswordActivity extends AccountBaseActivity {

    /**
     * Optional extra that fills in the phone field when the page opens.
     */
    public static final String EXTRA_PHONE_NUMBER = "__extra_phone_number__";

    private static final int REQUEST_VALIDATE_SMS = 1234;

    @SystemService
    private InputMethodManager inputMethodManager;

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    @ViewById(resName = "username")
    private EditText usernameEdit;

    @ViewById(resName = "captcha")
    private CaptchaView captchaView;

    @ViewById(resName = "btn_ok")
    private Button okBtn;

    private CaptchaController captchaController;
    private CaptchaResponse captchaResponse;

    @AfterViews
    public void afterViews() {
        titleView.setText("找回密码");

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(usernameEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500L);

        String phoneNumber = null;
        Intent intent = getIntent();
        // A missing Intent or extra leaves phoneNumber null, so the field stays empty.
        if (intent != null) {
            phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER);
        }
        if (StringUtils.isNotEmpty(phoneNumber)) {
            usernameEdit.setText(phoneNumber);
            // Puts the caret after the last character. An 11-digit number gets selection 11, so
            // typing continues at the end.
            usernameEdit.setSelection(phoneNumber.length());
        }

        // The controller must be bound before submit reads its captcha id and code. The model's
        // path aims captcha requests at the forgot-password endpoint.
        captchaController = new CaptchaController(captchaView);
        captchaController.bind(new CaptchaModel("/forgot-password/request-captcha.htm"));

        // ButtonStateWatcher watches usernameEdit and updates okBtn as the text changes.
        usernameEdit.addTextChangedListener(new ButtonStateWatcher(usernameEdit, okBtn));
    }

    @Click(resName = {"btn_ok", "title_bar_left", "username_clear"})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_ok) {
            submit();

        } else if (i == R.id.title_bar_left) {
            finish();

        } else if (i == R.id.username_clear) {
            usernameEdit.setText("");

        }
    }

    private void submit() {
        String username = usernameEdit.getText().toString();
        if (StringUtils.isEmpty(username)) {
            ThreadUtils.toast("请输入手机号");
            return;
        }
        // Only the typed code is checked for emptiness; the captcha id is sent as the controller
        // reports it.
        if (StringUtils.isEmpty(captchaController.getCaptchaCode())) {
            ThreadUtils.toast("请输入验证码");
            return;
        }

        ApiExecutor.execute(new CheckSmsTask(this, username, captchaController.getCaptchaId(), captchaController.getCaptchaCode()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VALIDATE_SMS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (captchaController != null) {
                captchaController.refresh();
            }
        }
    }

    @Override
    public String getStatName() {
        return "找回密码页";
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity. It reaches the
     * activity through ApiTask's getActivity() and casts it to this type.
     */
    private static class CheckSmsTask extends ApiContext {

        private CheckSmsApi apiClient = new CheckSmsApi();
        private String username;
        private String captchaId;
        private String captcha;

        public CheckSmsTask(ForgotPasswordActivity activity, String username, String captchaId, String captcha) {
            // The label "校验" is handed to ApiTask together with the activity.
            super(activity, "校验");
            this.username = username;
            this.captchaId = captchaId;
            this.captcha = captcha;
        }

        @Override
        public void onApiSuccess(Object response) {
            showValidation((CheckSmsResponse) response);
        }

        @Override
        public Object request() throws Exception {
            return requestCheckSms();
        }

        /**
         * An ApiException is logged and always rethrown, so ApiTask's own failure handling still
         * runs. Only error code 20011 also posts a captcha refresh through ThreadUtils.post
         * instead of calling it directly.
         */
        public CheckSmsResponse requestCheckSms() throws Exception {
            try {
                return apiClient.checkSms(username, captchaId, captcha);
            } catch (ApiException e) {
                Logger.exception("Exception", e);
                if (e.getErrorCode() == 20011) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ForgotPasswordActivity) getActivity()).captchaController.refresh();
                        }
                    });
                }
                throw e;
            }
        }

        /**
         * Builds the validation Intent from the server response and the phone number the user
         * typed. It starts from the activity so the result comes back to onActivityResult under
         * REQUEST_VALIDATE_SMS.
         */
        public void showValidation(CheckSmsResponse checkSmsResponse) {
            ForgotPasswordActivity activity = (ForgotPasswordActivity) getActivity();
            ValidationActivity.ValidationBuilder validationBuilder = new ValidationActivity.ValidationBuilder(activity);
            validationBuilder.setValidateType(4);
            validationBuilder.setCheckSmsResponse(checkSmsResponse);
            validationBuilder.setTitle("验证手机");
            validationBuilder.setPhoneNumber(username);
            validationBuilder.setDescription("验证手机后，你可以直接重置密码");
            activity.startActivityForResult(validationBuilder.build(), REQUEST_VALIDATE_SMS);
        }
    }
}
