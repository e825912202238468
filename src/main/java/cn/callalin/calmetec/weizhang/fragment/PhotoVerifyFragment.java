package cn.callalin.calmetec.weizhang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import api122.Query122Api;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.ui.framework.fragment.BaseFragment2;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.Register122ResponseModel;
import cn.callalin.calmetec.utils.ToastUtils;

/**
 * 注册122手机号验证 (122 注册第2步): sends the SMS code for the "cityCode" argument and finishes the
 * registration with the code typed in; success ends the page with RESULT_OK.
 */
public class PhotoVerifyFragment extends BaseFragment2 implements View.OnClickListener {
    private EditText smsCodeInput;

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__fragment_122_phone_verify;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        smsCodeInput = findViewById(R.id.query_122_verify_sms_code);
        findViewById(R.id.query_122_verify_fetch).setOnClickListener(this);
        findViewById(R.id.query_122_verify_submit).setOnClickListener(this);
    }

    private String arg(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    @Override
    public void onClick(View v) {
        String smsCode = null;
        if (v.getId() == R.id.query_122_verify_submit) {
            smsCode = smsCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
        }
        ApiExecutor.execute(new VerifyTask(this, arg("cityCode"), arg("cookie"), smsCode, arg("sessionId")));
    }

    /** Without an SMS code it asks for one; with a code it finishes the registration. */
    private static final class VerifyTask extends ApiContext<PhotoVerifyFragment, Register122ResponseModel> {
        private final String cityCode;
        private final String cookie;
        private final String smsCode;
        private final String sessionId;

        VerifyTask(PhotoVerifyFragment fragment, String cityCode, String cookie, String smsCode, String sessionId) {
            super(fragment);
            this.cityCode = cityCode;
            this.cookie = cookie;
            this.smsCode = smsCode;
            this.sessionId = sessionId;
        }

        @Override
        public Register122ResponseModel request() throws Exception {
            if (smsCode == null) {
                return new Query122Api().fetchSmsCode(cityCode, cookie);
            }
            return new Query122Api().finishRegister(cityCode, cookie, smsCode, sessionId);
        }

        @Override
        public void onApiSuccess(Register122ResponseModel result) {
            Activity activity = getActivity().getActivity();
            if (smsCode == null) {
                ToastUtils.showToast("验证码已发送");
            } else if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            ToastUtils.showToast(e.getMessage());
        }
    }
}
