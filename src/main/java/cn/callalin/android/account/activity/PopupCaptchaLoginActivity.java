/*
 * Reuses the captcha popup for login. Instead of checking the code on its own, it asks LoginApi
 * for a login SMS with the phone number, captcha id and typed code, and returns the resulting
 * CheckSmsResponse to the caller with result code 9. When the intent sets the skip flag, that
 * request is sent at once with an empty code and the flag set. The phone number and skip flag are
 * read after the parent's afterViews, so they are in place before any task is created.
 */
package cn.callalin.android.account.activity;

import android.content.Intent;

import cn.callalin.android.account.api.data.CaptchaResponse;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.LoginApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import cn.callalin.android.account.api.task.AccountApiTask;

public class PopupCaptchaLoginActivity extends PopupCaptchaActivity {

    private String phoneNumber;
    private boolean skipCaptcha;

    @Override
    public void afterViews() {
        // The parent reads captchaResponse and starts the first image load before the login extras
        // are read.
        super.afterViews();

        Intent intent = getIntent();
        if (intent != null) {
            this.skipCaptcha = intent.getBooleanExtra("__extra_skip_captcha__", false);
            this.phoneNumber = intent.getStringExtra("__extra_phone_number__");
        }

        // With the skip flag the user types nothing; the same task is sent with an empty code.
        if (this.skipCaptcha) {
            ApiExecutor.execute(createVerifyTask(""));
        }
    }

    @Override
    protected ApiContext createVerifyTask(String code) {
        // Replaces the parent's token check, so both the OK button and the skip path send the SMS
        // request.
        return new LoginCaptchaTask(this, captchaResponse, phoneNumber, code, skipCaptcha);
    }

    private static class LoginCaptchaTask extends AccountApiTask {
        private LoginApi api;
        /**
         * Held as a CaptchaResponse; only its captcha id is sent.
         */
        private CaptchaResponse captchaResponse;
        private String phoneNumber;
        private boolean skipCaptcha;
        private String code;

        private LoginCaptchaTask(PopupCaptchaLoginActivity activity,
                                CaptchaResponse captchaResponse,
                                String phoneNumber, String code, boolean skipCaptcha) {
            super(activity, "验证");
            this.api = new LoginApi();
            this.captchaResponse = captchaResponse;
            this.code = code;
            this.phoneNumber = phoneNumber;
            this.skipCaptcha = skipCaptcha;
        }

        @Override
        public Object request() throws Exception {
            return requestSms();
        }

        public CheckSmsResponse requestSms() throws Exception {
            return api.requestLoginSms(phoneNumber, captchaResponse.getCaptchaId(), code, skipCaptcha);
        }

        @Override
        public void onApiSuccess(Object response) {
            finishWithResponse((CheckSmsResponse) response);
        }

        /**
         * Hands the response back under "__extra_sms_response__" with result code 9 rather than
         * RESULT_OK, then closes the popup.
         */
        public void finishWithResponse(CheckSmsResponse response) {
            Intent data = new Intent();
            data.putExtra("__extra_sms_response__", response);
            ((PopupCaptchaLoginActivity) getActivity()).setResult(9, data);
            ((PopupCaptchaLoginActivity) getActivity()).finish();
        }

        @Override
        public void onApiFailure(final Exception exception) {
            // There are three outcomes. Error code 20011 reloads the image with the exception
            // message as title and keeps the popup open. Any other API error shows the server
            // message and closes. A non-API exception shows a network-failure toast and leaves the
            // popup open for another try.
            if(exception instanceof ApiException){

                final ApiException ex = (ApiException) exception;
                if(ex.getErrorCode() == 20011){
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((PopupCaptchaLoginActivity) getActivity()).loadCaptcha(ex.getMessage());
                        }
                    });
                }else{
                    ToastUtils.toast(getActivity(), ex.getApiResponse().getMessage());
                    ((PopupCaptchaLoginActivity) getActivity()).finish();
                }
            }else{
                ToastUtils.toast(getActivity(), "网络连接失败");
            }
        }
    }
}
