/*
 * Runs the registration screen. The user types an 11-digit phone number and a 6 to 20 character
 * password, submit checks them locally, and RegisterTask sends them through RegisterApi. The
 * returned CheckSmsResponse opens ValidationActivity for a result with request code 1982; when
 * that returns RESULT_OK, this screen also returns RESULT_OK and closes. Focus and text listeners
 * keep the active field highlighted and hide the username clear button when that field is empty or
 * loses focus. IntentBuilder writes the extras that afterViews reads.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.RegisterApi;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

import cn.callalin.android.account.api.task.AccountApiTask;

/**
 * 注册
 */
@ContentView(resName = "account__activity_register")
public class RegisterActivity extends AccountBaseActivity implements TextWatcher, View.OnFocusChangeListener {

    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @ViewById(resName = "username")
    private EditText usernameEdit;
    @ViewById(resName = "username_clear")
    private View clearUsername;
    @ViewById(resName = "username_panel_bg")
    private View usernameBgView;
    @ViewById(resName = "password")
    private EditText passwordEdit;
    @ViewById(resName = "eye_image")
    private ImageView passwordEye;
    @ViewById(resName = "password_panel_bg")
    private View passwordBgView;

    @SystemService
    private InputMethodManager inputMethodManager;

    /**
     * Source tag from the intent; it is null when the extra is missing and is passed on to
     * RegisterApi.register.
     */
    private String from;
    /**
     * Read from the intent; a missing extra reads as false and gives CheckType.FALSE.
     */
    private CheckType checkType;

    @AfterViews
    public void afterViews() {
        Intent intent = getIntent();
        from = intent.getStringExtra("__from__");
        checkType = intent.getBooleanExtra("__check_type__", false) ? CheckType.TRUE : CheckType.FALSE;

        titleView.setText("注册");

        // 弹出输入法
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs half a second after afterViews rather than during it, asking for the
                // keyboard on the username field as an implicit request.
                inputMethodManager.showSoftInput(usernameEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);

        // Only the two edit fields get the focus listener, so onFocusChange treats any view other
        // than the username as the password field.
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        // Only the username is watched; password changes never reach afterTextChanged.
        usernameEdit.addTextChangedListener(this);
    }

    @Click(resName = {"password_eye", "btn_ok", "reg_agreement", "username_clear", "title_bar_left"})
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.password_eye) {
            // The selection is saved before the toggle because changing the input type can move
            // the cursor; it is restored below.
            int start = passwordEdit.getSelectionStart();
            int end = passwordEdit.getSelectionEnd();
            // The eye's selected state is the only record of whether the password is shown:
            // selected means plain text, unselected means masked.
            passwordEye.setSelected(!passwordEye.isSelected());
            if (passwordEye.isSelected()) {
                // 显示密码
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                // 隐藏密码
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            passwordEdit.setSelection(start, end);

        } else if (id == R.id.username_clear) {
            usernameEdit.setText("");

        } else if (id == R.id.btn_ok) {
            submit();

        } else if (id == R.id.reg_agreement) {
            Intent intent = new Intent(this, HTML5WebView2.class);
            intent.putExtra("baseURL", "file:///android_asset/account__agreement.html");
            startActivity(intent);

        } else if (id == R.id.title_bar_left) {
            finish();

        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty phone, empty password,
     * phone length not 11 (a 10-digit entry fails here), password length outside 6 to 20 (5 or 21
     * characters fail), then any space in the password. Only input that passes all five checks
     * starts RegisterTask.
     */
    private void submit() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(username)) {
            showToast("请输入手机号");
            return;
        }

        if (StringUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        if (username.length() != 11) {
            showToast("手机号格式错误，请重新输入");
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            showToast("密码应由6-20个字符组成");
            return;
        }

        if (password.contains(" ")) {
            showToast("密码中不能含空格");
            return;
        }

        ApiExecutor.execute(new RegisterTask(this, username, password, from));
    }

    @Override
    public String getStatName() {
        return "注册";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1982 is the request code used by RegisterTask.openValidation, so this reacts only to the
        // validation screen; RESULT_OK is passed up without data and this screen closes.
        if (requestCode == 1982 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus moves the active background to that field, and the username clear button
        // appears only if the field has text. When the username loses focus its clear button is
        // hidden; nothing changes when the password loses focus.
        if (hasFocus) {
            // 获得焦点
            if (v == usernameEdit) {
                // 获得焦点的是用户名
                usernameBgView.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                String username = usernameEdit.getText().toString();
                if (StringUtils.isNotEmpty(username)) {
                    clearUsername.setVisibility(View.VISIBLE);
                }
            } else {
                // 获得焦点的是密码框
                usernameBgView.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_active);
            }
        } else {
            // 失去焦点
            if (v == usernameEdit) {
                // 失去焦点的是用户名
                clearUsername.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the username field notifies this watcher, so it reads that field directly instead
        // of the passed Editable.
        String username = usernameEdit.getText().toString();
        if (StringUtils.isNotEmpty(username)) {
            clearUsername.setVisibility(View.VISIBLE);
        } else {
            clearUsername.setVisibility(View.INVISIBLE);
        }
    }

    private void showToast(String msg) {
        ToastUtils.toast(this, msg);
    }

    /**
     * Builds the launching intent. The check type extra is written only when it has been set, and
     * the source only when it is non-empty, so afterViews falls back to false and null for them.
     */
    public static class IntentBuilder {
        private Context context;
        private String from;
        private CheckType checkType;

        public IntentBuilder(Context context) {
            this.context = context;
        }

        public Intent build() {
            Intent intent = new Intent(context, RegisterActivity.class);
            if (checkType != null) {
                intent.putExtra("__check_type__", checkType == CheckType.TRUE);
            }
            if (StringUtils.isNotEmpty(from)) {
                intent.putExtra("__from__", from);
            }
            return intent;
        }

        public IntentBuilder setFrom(String from) {
            this.from = from;
            return this;
        }

        public IntentBuilder setCheckType(CheckType checkType) {
            this.checkType = checkType;
            return this;
        }
    }

    /**
     * Static, so it holds no implicit reference to the screen; the activity is reached through
     * getActivity.
     */
    private static class RegisterTask extends AccountApiTask {
        private RegisterApi api;
        private String mobile;
        private String password;
        private String from;

        public RegisterTask(RegisterActivity context, String mobile, String password, String from) {
            super(context, "提交数据");
            this.api = new RegisterApi();
            this.mobile = mobile;
            this.password = password;
            this.from = from;
        }

        @Override
        public Object request() throws Exception {
            return requestRegister();
        }

        public CheckSmsResponse requestRegister() throws Exception {
            return api.register(mobile, password, CheckType.FALSE, from);
        }

        @Override
        public void onApiSuccess(Object response) {
            openValidation((CheckSmsResponse) response);
        }

        /**
         * Starts ValidationActivity in mode 1 with the returned response, the registered phone
         * number, a title and a description. It uses request code 1982 so onActivityResult can
         * match the reply.
         */
        public void openValidation(CheckSmsResponse checkResponse) {
            RegisterActivity context = (RegisterActivity) getActivity();
            ValidationActivity.ValidationBuilder builder = new ValidationActivity.ValidationBuilder(getActivity());
            builder.setCheckSmsResponse(checkResponse)
                    .setDescription("验证手机后，可以登录示例公司旗下的所有产品");
            builder.setMode(1);
            builder.setPhoneNumber(mobile);
            builder.setTitle("验证手机");
            context.startActivityForResult(builder.build(), 1982);
        }
    }
}
