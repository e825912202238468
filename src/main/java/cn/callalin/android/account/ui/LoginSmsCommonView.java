package cn.callalin.android.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

/**
 * 短信验证码登录的输入区：手机号、验证码、获取验证码按钮和登录按钮
 */
public class LoginSmsCommonView extends LinearLayout {
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeView;
    private Button loginButton;

    public LoginSmsCommonView(Context context) {
        this(context, null);
    }

    public LoginSmsCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.account__view_login_sms_common, this, true);
        phoneInput = (EditText) findViewById(R.id.username_input);
        codeInput = (EditText) findViewById(R.id.code_input);
        getCodeView = (TextView) findViewById(R.id.get_code);
        loginButton = (Button) findViewById(R.id.btn_ok);
    }

    public EditText getPhoneInput() {
        return phoneInput;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    public TextView getGetCodeView() {
        return getCodeView;
    }

    public Button getLoginButton() {
        return loginButton;
    }
}
