package cn.callalin.android.share.auth.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.R;
import cn.callalin.android.share.auth.account.api.AccountApi;
import cn.callalin.android.share.auth.account.api.AccountApi2;

/**
 * Register step 1: the phone number. A phone bound already goes to the login page; otherwise
 * the sms is sent and the code step shows.
 */
public class RegisterFragment extends Fragment {

    private EditText phoneEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        phoneEditText = new EditText(getContext());
        phoneEditText.setHint("手机号");
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneEditText);
        Button next = new Button(getContext());
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPhone();
            }
        });
        root.addView(next);
        return root;
    }

    private void submitPhone() {
        final String phone = phoneEditText.getText().toString();
        if (CheckUtils.isEmpty(phone) || !CheckUtils.isPhoneNumber(phone)) {
            CheckUtils.showToast("请输入正确手机号！");
            return;
        }
        final ActivityRegister activity = (ActivityRegister) getActivity();
        activity.progressDialog.show();
        AccountApi.checkPhoneBound(phone, new AccountApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data.optBoolean("bind")) {
                    activity.progressDialog.dismiss();
                    Intent intent = new Intent(activity, ActivityLogin.class);
                    intent.putExtra("is_login", true);
                    intent.putExtra("is_register", true);
                    intent.putExtra("product", data.optString("product"));
                    intent.putExtra("phone_number", phone);
                    activity.startActivity(intent);
                } else {
                    sendSms(activity, phone);
                }
            }

            @Override
            public void onFailure(Exception e) {
                activity.progressDialog.dismiss();
                CheckUtils.showToast(e.getMessage() == null ? "网络连接失败" : e.getMessage());
            }
        });
    }

    private void sendSms(final ActivityRegister activity, final String phone) {
        AccountApi2.sendRegisterSms(phone, new AccountApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                activity.progressDialog.dismiss();
                activity.phoneFragment.setPhone(phone);
                activity.fragmentManager.beginTransaction().replace(R.id.abstract_layout_content, activity.phoneFragment)
                        .addToBackStack(null).commit();
            }

            @Override
            public void onFailure(Exception e) {
                activity.progressDialog.dismiss();
                CheckUtils.showToast(e.getMessage() == null ? "短信发送失败" : e.getMessage());
            }
        });
    }
}
