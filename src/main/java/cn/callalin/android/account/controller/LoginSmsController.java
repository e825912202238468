package cn.callalin.android.account.controller;

import android.os.CountDownTimer;
import android.view.View;

import cn.callalin.android.account.InnerHelper;
import cn.callalin.android.account.api.LoginApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;

/**
 * 短信验证码登录：获取验证码（60 秒后可重发），校验后登录并回调监听器
 */
public class LoginSmsController implements View.OnClickListener {

    public interface LoginSmsListener {
        void onLoginSuccess(UserInfoResponse userInfoResponse, String password);
    }

    private final LoginSmsCommonView view;
    private final LoginSmsListener listener;
    private LoginSmsModel model;
    private CheckSmsResponse smsResponse;
    private CountDownTimer timer;

    public LoginSmsController(LoginSmsCommonView view, LoginSmsListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void bind(LoginSmsModel model) {
        this.model = model;
        if (StringUtils.isNotEmpty(model.getPhoneNumber())) {
            view.getPhoneInput().setText(model.getPhoneNumber());
        }
        view.getGetCodeView().setOnClickListener(this);
        view.getLoginButton().setOnClickListener(this);
        view.getGetCodeView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    view.getGetCodeView().setText("获取验证码");
                    view.getGetCodeView().setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        final String phone = view.getPhoneInput().getText().toString().trim();
        if (phone.length() != 11) {
            ThreadUtils.toast("请输入正确的手机号");
            return;
        }
        if (v == view.getGetCodeView()) {
            view.getGetCodeView().setEnabled(false);
            ApiExecutor.execute(new Task<CheckSmsResponse>() {
                @Override
                public CheckSmsResponse request() throws Exception {
                    return new LoginApi().requestLoginSms(phone, null, null, true);
                }

                @Override
                public void onApiSuccess(CheckSmsResponse response) {
                    smsResponse = response;
                    startCountDown();
                }

                @Override
                public void onApiFailure(Exception exception) {
                    super.onApiFailure(exception);
                    view.getGetCodeView().setEnabled(true);
                }
            });
            return;
        }
        final String code = view.getCodeInput().getText().toString().trim();
        if (smsResponse == null) {
            ThreadUtils.toast("请先获取验证码");
        } else if (StringUtils.isEmpty(code)) {
            ThreadUtils.toast("请输入验证码");
        } else {
            ApiExecutor.execute(new Task<UserInfoResponse>() {
                @Override
                public UserInfoResponse request() throws Exception {
                    return new LoginApi().loginBySms(phone, smsResponse.getSmsId(), code, model.getFrom());
                }

                @Override
                public void onApiSuccess(UserInfoResponse response) {
                    InnerHelper.login(response, model);
                    listener.onLoginSuccess(response, null);
                }
            });
        }
    }

    private void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.getGetCodeView().setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                view.getGetCodeView().setText("获取验证码");
                view.getGetCodeView().setEnabled(true);
            }
        }.start();
    }

    private abstract class Task<T> extends ApiContext<View, T> {
        Task() {
            super(view);
        }

        @Override
        public void onApiFailure(Exception exception) {
            ThreadUtils.toast(exception instanceof ApiException ? exception.getMessage() : "网络连接失败");
        }
    }
}
