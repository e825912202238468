package cn.callalin.android.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.InnerHelper;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.RegisterApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CommonResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.task.AccountApiTask;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;

import api.CheckSmsApi;

/**
 * 短信验证码校验页。类型：1 注册，2 更换手机前验证当前手机（返回更换会话 id），
 * 3 绑定新手机，4 找回密码（验证后进入重置密码）
 */
@ContentView(resName = "account__activity_validation")
public class ValidationActivity extends AccountBaseActivity {

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_OLD_PHONE = 2;
    public static final int TYPE_NEW_PHONE = 3;
    public static final int TYPE_FORGOT_PASSWORD = 4;
    private static final int REQUEST_RESET_PASSWORD = 1001;

    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @ViewById(resName = "description")
    private TextView descriptionView;
    @ViewById(resName = "phone_text")
    private TextView phoneView;
    @ViewById(resName = "code_input")
    private EditText codeInput;
    @ViewById(resName = "resend")
    private TextView resendView;

    private int type;
    private String phoneNumber;
    private CheckSmsResponse smsResponse;
    private CountDownTimer timer;

    @AfterViews
    public void afterViews() {
        Intent intent = getIntent();
        type = intent.getIntExtra("__validate_type__", TYPE_REGISTER);
        phoneNumber = intent.getStringExtra("__phone_number__");
        smsResponse = (CheckSmsResponse) intent.getSerializableExtra("__check_sms_response__");
        titleView.setText(intent.getStringExtra("__title__"));
        descriptionView.setText(intent.getStringExtra("__description__"));
        phoneView.setText(phoneNumber);
        if (smsResponse == null) {
            requestSms();
        } else {
            startCountDown();
        }
    }

    @Click(resName = {"title_bar_left", "resend", "btn_ok"})
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left) {
            finish();
        } else if (id == R.id.resend) {
            requestSms();
        } else if (id == R.id.btn_ok) {
            String code = codeInput.getText().toString().trim();
            if (StringUtils.isEmpty(code)) {
                ThreadUtils.toast("请输入验证码");
            } else if (smsResponse == null) {
                ThreadUtils.toast("请先获取验证码");
            } else {
                ApiExecutor.execute(new SubmitTask(this, code));
            }
        }
    }

    private void requestSms() {
        resendView.setEnabled(false);
        ApiExecutor.execute(new AccountApiTask(this, "发送验证码") {
            @Override
            public Object request() throws Exception {
                return smsResponse == null ? new AccountApi().requestOldPhoneSms(phoneNumber)
                        : new AccountApi().resendSms(smsResponse.getSmsId());
            }

            @Override
            public void onApiSuccess(Object data) {
                if (data != null) {
                    smsResponse = (CheckSmsResponse) data;
                }
                startCountDown();
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                resendView.setEnabled(true);
            }
        });
    }

    private void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        resendView.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendView.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                resendView.setText("重新发送");
                resendView.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESET_PASSWORD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public String getStatName() {
        return "验证手机";
    }

    private static class SubmitTask extends AccountApiTask {
        private final String code;

        SubmitTask(ValidationActivity activity, String code) {
            super(activity, "验证");
            this.code = code;
        }

        @Override
        public Object request() throws Exception {
            ValidationActivity activity = (ValidationActivity) getActivity();
            String smsId = activity.smsResponse.getSmsId();
            Intent intent = activity.getIntent();
            switch (activity.type) {
                case TYPE_OLD_PHONE:
                    return new AccountApi().verifyOldPhone(smsId, code);
                case TYPE_NEW_PHONE:
                    return new AccountApi().changePhone(intent.getStringExtra("__change_phone_session_id__"), smsId, code,
                            intent.getIntExtra("__change_phone_type__", 0));
                case TYPE_FORGOT_PASSWORD:
                    return new CheckSmsApi().verifySms(activity.phoneNumber, smsId, code);
                default:
                    return new RegisterApi().verify(activity.phoneNumber, smsId, code);
            }
        }

        @Override
        public void onApiSuccess(Object data) {
            ValidationActivity activity = (ValidationActivity) getActivity();
            Intent result = new Intent();
            if (activity.type == TYPE_FORGOT_PASSWORD) {
                activity.startActivityForResult(new SetPasswordActivity.PasswordBuilder(activity)
                        .setSmsToken((String) data).setType(SetPasswordActivity.TYPE_RESET).build(), REQUEST_RESET_PASSWORD);
                return;
            } else if (activity.type == TYPE_OLD_PHONE) {
                result.putExtra(ChangePhoneTransferActivity.SESSION_ID_EXTRA, ((CommonResponse) data).getSessionId());
            } else if (activity.type == TYPE_NEW_PHONE) {
                AuthUser user = AccountManager.getInstance().getCurrentUser();
                if (user != null) {
                    user.setPhone(activity.phoneNumber);
                    AccountManager.getInstance().login(user, false, null);
                }
                CallalinConfig.getBroadcastManager().sendBroadcast(new Intent("cn.callalin.android.account.ACTION_PHONE_CHANGED"));
            } else {
                InnerHelper.login((UserInfoResponse) data, activity.getModel());
            }
            activity.setResult(RESULT_OK, result);
            activity.finish();
        }
    }

    public static class ValidationBuilder {
        private final Intent intent;

        public ValidationBuilder(Context context) {
            intent = new Intent(context, ValidationActivity.class);
        }

        public ValidationBuilder setCheckSmsResponse(CheckSmsResponse checkSmsResponse) {
            intent.putExtra("__check_sms_response__", checkSmsResponse);
            return this;
        }

        public ValidationBuilder setDescription(String description) {
            intent.putExtra("__description__", description);
            return this;
        }

        public ValidationBuilder setTitle(String title) {
            intent.putExtra("__title__", title);
            return this;
        }

        public ValidationBuilder setPhoneNumber(String phoneNumber) {
            intent.putExtra("__phone_number__", phoneNumber);
            return this;
        }

        public ValidationBuilder setMode(int mode) {
            return setValidateType(mode);
        }

        public ValidationBuilder setType(int type) {
            return setValidateType(type);
        }

        public ValidationBuilder setValidateType(int validateType) {
            intent.putExtra("__validate_type__", validateType);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
