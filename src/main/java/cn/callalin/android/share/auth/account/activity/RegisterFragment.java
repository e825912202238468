package cn.callalin.android.share.auth.account.activity;

import android.content.Intent;
import android.text.InputType;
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
public class RegisterFragment extends RegisterStepFragment {

    private EditText phoneEditText;

    @Override
    void addViews(LinearLayout form) {
        phoneEditText = addField(form, "手机号", InputType.TYPE_CLASS_PHONE);
        addButton(form, "下一步");
    }

    @Override
    void submit() {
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
