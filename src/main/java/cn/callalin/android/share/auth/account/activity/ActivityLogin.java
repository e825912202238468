/*
 * Phone-number login screen: it checks for an 11-character number starting with 1 and a password
 * of at least 6 characters, hides the keyboard, shows a progress dialog and calls
 * AccountApi2.login with a LoginCallback. When opened with is_register, it shows a notice naming
 * the product where the number is already bound, built as a span string with a logo icon and a
 * coloured product name. The forgot-password link opens RestorePasswordActivity with the typed
 * account.
 */
package cn.callalin.android.share.auth.account.activity;

import cn.callalin.android.core.utils.MiscUtils;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.share.R;
import cn.callalin.android.share.auth.account.api.AccountApi2;

public class ActivityLogin extends BaseAccountActivity {

    private Button btnClick;
    private EditText etAccount;
    EditText etPassword;
    /**
     * Read from the is_login extra in onCreate, defaulting to false.
     */
    boolean isLogin;
    private boolean isRegister;
    ProgressDialog progressDialog;
    private String phoneNumber;
    private TextView tvMessage;

    /**
     * Created in onCreate, so onClick can show it with the login message already set.
     */
    private void initProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("登录中...");
    }

    @Override
    public String getStatName() {
        return "手机号登录";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_title_bar_back)
            finish();
        else if (view.getId() == R.id.btn_click) {
            // The phone check is only prefix and length, e.g. "13800000000" passes while
            // "23800000000" or a 10-digit number shows the phone toast; the password check comes
            // after it.
            if ((this.etAccount.getText().toString().startsWith("1")) && (this.etAccount.getText().length() == 11)) {
                if (this.etPassword.getText().length() < 6) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this, "密码不能少于6位", 0).show();
                    return;
                }

                // "input_method" is the INPUT_METHOD_SERVICE name; the keyboard is hidden only
                // when the input method is active.
                InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                this.progressDialog.show();
                AccountApi2.login(this.etAccount.getText().toString(), this.etPassword.getText().toString(), new LoginCallback(this));
            } else {
                Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.tv_forget) {
            Intent intent = new Intent(this, RestorePasswordActivity.class);
            // Passes whatever was typed, even if invalid, and clears the password so it is not
            // left filled when the user returns.
            intent.putExtra("restore_password_account_number", this.etAccount.getText().toString());
            startActivity(intent);
            this.etPassword.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        this.tvTitle.setText("手机号登录");
        this.btnRight.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Both flags default to false when the extras are missing.
        this.isLogin = intent.getBooleanExtra("is_login", false);
        this.isRegister = intent.getBooleanExtra("is_register", false);

        this.tvMessage = ((TextView) findViewById(R.id.tv_message));
        // The notice is shown only for is_register; otherwise the view is hidden and none of the
        // span work runs.
        if (!this.isRegister) {
            this.tvMessage.setVisibility(View.GONE);
        } else {
            String product = intent.getStringExtra("product");

            String message = "您在 @%s 中已绑定过该手机号，请直接登录！";
            // The default name and logo stay when product is empty or matches none of the known
            // codes.
            String productName = "示例公司";

            Resources resources = getResources();
            Drawable icon = resources.getDrawable(R.drawable.ic_gongsi_logo);
            if (MiscUtils.isNotEmpty(product)) {
                if ("allwz".equals(product)) {
                    productName = "全国违章查询android版";
                    icon = resources.getDrawable(R.drawable.ic_account_tip_weizhang);
                } else if ("xiaomidriver".equals(product)) {
                    productName = "小米司机";
                    icon = resources.getDrawable(R.drawable.ic_account_tip_xiaomi);
                } else if ("jiakaobaodian".equals(product)) {
                    productName = "驾考宝典";
                    icon = resources.getDrawable(R.drawable.ic_account_tip_elrozo);
                } else if ("solvino".equals(product)) {
                    productName = "报价之家";
                    icon = resources.getDrawable(R.drawable.ic_account_tip_baojia);
                } else if ("jiakaobaodianxingui".equals(product)) {
                    productName = "驾考宝典新规";
                    icon = resources.getDrawable(R.drawable.ic_account_tip_elrozo);
                } else if ("saturn".equals(product)) {
                    productName = "车友圈";
                    icon = resources.getDrawable(R.drawable.ic_account_tip_xiaomi);
                } else if ("qgwzcx".equals(product)) {
                    productName = "全国违章查询";
                    icon = resources.getDrawable(R.drawable.ic_account_tip_weizhang);
                } else if ("qichetoutiao".equals(product)) {
                    productName = "汽车头条";
                    icon = resources.getDrawable(R.drawable.ic_account_tip_toutiao);
                }
            }
            message = String.format(message, productName);

            // Bounds are shifted 15 px down while keeping the icon's intrinsic size.
            icon.setBounds(0, 15, icon.getIntrinsicWidth(), icon.getIntrinsicHeight() + 15);
            SpannableString spanString = new SpannableString(message);
            if (icon != null) {
                // Indexes 3 to 4 cover the "@" in "您在 @" (您 0, 在 1, space 2, @ 3), and the icon
                // listener is attached there.
                spanString.setSpan(new TipSpanClickListener(this, icon), 3, 4, 33);
            }
            // Every branch gives a non-empty productName, so the text is always set; the colour
            // runs from index 4, e.g. a four-character name covers 4 to 8, and flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            if (productName.length() > 0) {
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0297FE")), 4, 4 + productName.length(), 33);
                this.tvMessage.setText(spanString);
            }
        }

        initProgressDialog();

        this.btnClick = ((Button) findViewById(R.id.btn_click));
        this.etAccount = ((EditText) findViewById(R.id.et_account));
        this.etPassword = ((EditText) findViewById(R.id.et_pass_word));
        this.btnClick.setOnClickListener(this);

        TextView tvForget = (TextView) findViewById(R.id.tv_forget);
        tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForget.setOnClickListener(this);

        // An optional phone_number extra prefills the account field with the cursor at its end.
        this.phoneNumber = intent.getStringExtra("phone_number");
        if (MiscUtils.isNotEmpty(this.phoneNumber)) {
            this.etAccount.setText(this.phoneNumber);
            this.etAccount.setSelection(this.phoneNumber.length());
        }

        ((CheckBox) findViewById(R.id.btn_visibility)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        AccountApi2.onActivityPause(this);
    }
}
