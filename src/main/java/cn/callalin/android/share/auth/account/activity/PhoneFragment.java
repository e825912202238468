package cn.callalin.android.share.auth.account.activity;

import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import android.content.Intent;

import org.json.JSONObject;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.auth.AuthManager;
import cn.callalin.android.share.auth.UserInfo;
import cn.callalin.android.share.auth.account.api.AccountApi;
import cn.callalin.android.share.auth.account.api.AccountApi2;

/**
 * Register step 2: the sms code and a password. The new account is signed in and announced,
 * which closes the register page.
 */
public class PhoneFragment extends RegisterStepFragment {

    private String phone;
    private EditText codeEditText;
    private EditText passwordEditText;

    void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    void addViews(LinearLayout form) {
        codeEditText = addField(form, "短信验证码", InputType.TYPE_CLASS_NUMBER);
        passwordEditText = addField(form, "密码（6~16位）", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addButton(form, "注册");
    }

    @Override
    void submit() {
        String code = codeEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        if (CheckUtils.isEmpty(code)) {
            CheckUtils.showToast("请输入验证码!");
        } else if (password.length() < 6 || password.length() > 16) {
            CheckUtils.showToast("密码长度为6~16位");
        } else {
            final ActivityRegister activity = (ActivityRegister) getActivity();
            activity.progressDialog.show();
            AccountApi2.register(phone, code, password, new AccountApi.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                    activity.progressDialog.dismiss();
                    AuthManager.getInstance().setCurrentUser(JSON.parseObject(data.toString(), UserInfo.class));
                    activity.sendBroadcast(new Intent("cn.callalin.android.account.ACTION_LOGIN_SUCCESSFUL"));
                }

                @Override
                public void onFailure(Exception e) {
                    activity.progressDialog.dismiss();
                    CheckUtils.showToast(e.getMessage() == null ? "注册失败" : e.getMessage());
                }
            });
        }
    }
}
