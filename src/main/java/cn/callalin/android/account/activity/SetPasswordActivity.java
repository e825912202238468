package cn.callalin.android.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.InnerHelper;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.task.AccountApiTask;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;
import remote.PasswordApi;

/**
 * 设置密码：1 已登录用户设置密码，2 短信登录的新账号设置密码，3 找回密码后重置密码
 */
@ContentView(resName = "account__activity_set_password")
public class SetPasswordActivity extends AccountBaseActivity {

    public static final int TYPE_SET = 1;
    public static final int TYPE_NEW_ACCOUNT = 2;
    public static final int TYPE_RESET = 3;

    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @ViewById(resName = "password")
    private EditText passwordEdit;
    @ViewById(resName = "password_eye")
    private ImageView passwordEye;

    private String smsToken;
    private String from;

    @AfterViews
    public void afterViews() {
        Intent intent = getIntent();
        smsToken = intent.getStringExtra("__sms_token__");
        from = intent.getStringExtra("__from__");
        titleView.setText(intent.getIntExtra("__type__", TYPE_SET) == TYPE_RESET ? "重置密码" : "设置密码");
        String password = intent.getStringExtra("__password__");
        if (StringUtils.isNotEmpty(password)) {
            passwordEdit.setText(password);
        }
    }

    @Click(resName = {"title_bar_left", "password_eye", "btn_ok"})
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left) {
            finish();
        } else if (id == R.id.password_eye) {
            passwordEye.setSelected(!passwordEye.isSelected());
            passwordEdit.setInputType(passwordEye.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEdit.setSelection(passwordEdit.length());
        } else if (id == R.id.btn_ok) {
            String password = passwordEdit.getText().toString();
            if (password.length() < 6 || password.length() > 20) {
                ThreadUtils.toast("密码应由6-20个字符组成");
            } else if (password.contains(" ")) {
                ThreadUtils.toast("密码中不能含空格");
            } else {
                ApiExecutor.execute(new SetPasswordTask(this, password));
            }
        }
    }

    @Override
    public String getStatName() {
        return "设置密码";
    }

    private static class SetPasswordTask extends AccountApiTask {
        private final String password;

        SetPasswordTask(SetPasswordActivity activity, String password) {
            super(activity, "提交数据");
            this.password = password;
        }

        @Override
        public Object request() throws Exception {
            SetPasswordActivity activity = (SetPasswordActivity) getActivity();
            return new PasswordApi().setPassword(activity.smsToken, password, activity.from);
        }

        @Override
        public void onApiSuccess(Object data) {
            SetPasswordActivity activity = (SetPasswordActivity) getActivity();
            UserInfoResponse response = (UserInfoResponse) data;
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            if (response != null && StringUtils.isNotEmpty(response.getAuthToken())) {
                response.setPasswordSet(true);
                InnerHelper.login(response, activity.getModel());
            } else if (user != null) {
                user.setPasswordSet(true);
                AccountManager.getInstance().login(user, false, null);
            }
            ThreadUtils.toast("密码设置成功");
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    public static class PasswordBuilder {
        private final Intent intent;

        public PasswordBuilder(Context context) {
            intent = new Intent(context, SetPasswordActivity.class);
        }

        public PasswordBuilder setSmsToken(String smsToken) {
            intent.putExtra("__sms_token__", smsToken);
            return this;
        }

        public PasswordBuilder setPassword(String password) {
            intent.putExtra("__password__", password);
            return this;
        }

        public PasswordBuilder setFrom(String from) {
            intent.putExtra("__from__", from);
            return this;
        }

        public PasswordBuilder setType(int type) {
            intent.putExtra("__type__", type);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
