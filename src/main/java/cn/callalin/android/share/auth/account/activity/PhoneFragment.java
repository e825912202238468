package cn.callalin.android.share.auth.account.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
public class PhoneFragment extends Fragment {

    private String phone;
    private EditText codeEditText;
    private EditText passwordEditText;

    void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        codeEditText = new EditText(getContext());
        codeEditText.setHint("短信验证码");
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeEditText);
        passwordEditText = new EditText(getContext());
        passwordEditText.setHint("密码（6~16位）");
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordEditText);
        Button register = new Button(getContext());
        register.setText("注册");
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(register);
        return root;
    }

    private void submit() {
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
