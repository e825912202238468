/*
 * Binds a phone number to a third-party login, identified by the open id and account type passed
 * in the launching intent, in two animated steps inside one container. Step one checks the phone's
 * format and sends it to checkPhone. showBindStep then moves to step two using the server's JSON
 * reply, and stores the account that submitBind later sends with the encrypted password.
 * currentStep records which step is attached, so back navigation either returns to step one or
 * cancels the flow. bindAccount is only set by showBindStep, so submitBind depends on step two
 * having been reached.
 */
package cn.callalin.android.account.bind.account.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountAnims;
import cn.callalin.android.account.AccountLayouts;
import cn.callalin.android.account.AccountType;
import cn.callalin.android.account.AccountViewIds;
import cn.callalin.android.account.bind.account.api.BindAccountApi;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.EncryptUtils;

import org.json.JSONObject;

public class BindPhoneActivity extends CallalinActivity {
    /**
     * Read from the intent extra and passed unchanged to bindPhone; it is null when the extra is
     * absent.
     */
    public String openId;
    public AccountType accountType;

    /**
     * Filled from the server's "account" field in showBindStep and sent by submitBind, so it stays
     * null until step two has been shown.
     */
    private String bindAccount;

    EditText phoneEditText;
    EditText passwordEditText;
    ProgressDialog progressDialog;

    /**
     * Either 1 or 2; handleBack uses it to decide between returning to step one and cancelling.
     */
    private int currentStep = 1;
    private View stepOneView;
    private View stepTwoView;
    private FrameLayout container;

    /**
     * Slides step two out and step one back in. It must only run while step two is attached,
     * because addView throws if stepOneView already has a parent.
     */
    private void showStep() {
        stepOneView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_left_in));
        stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_right_out));
        container.addView(stepOneView);
        container.removeView(stepTwoView);
        currentStep = 1;
    }

    final void submitPhone() {
        String phone = phoneEditText.getText().toString();
        // isEmpty runs before isMobile, and either failure shows the same toast without any
        // request.
        if (!CommonUtils.isEmpty(phone) && CommonUtils.isMobile(phone)) {
            progressDialog.show();
            BindAccountApi.checkPhone(phone, new SendPhoneCallback(this));
        } else {
            CommonUtils.showToast("请输入正确手机号！");
        }
    }

    final void submitBind() {
        String password = passwordEditText.getText().toString();
        if (CommonUtils.isEmpty(password)) {
            CommonUtils.showToast("请输入密码");
            return;
        }
        // The bounds are inclusive: 5 characters is rejected, 6 and 16 are accepted, 17 is
        // rejected.
        if (password.length() >= 6 && password.length() <= 16) {
            progressDialog.show();
            // accountType is never null here because initData falls back to QZone; the password
            // leaves the device only after EncryptUtils.encrypt.
            BindAccountApi.bindPhone(bindAccount, openId, accountType.getValue(), EncryptUtils.encrypt(password), new BindCallback(this));
        } else {
            CommonUtils.showToast("密码长度为6~16位");
        }
    }

    @Override
    public String getStatName() {
        return "账号绑定";
    }

    /**
     * optBoolean gives false and optString gives an empty string when a key is missing, so a bare
     * reply shows the "not yet bound" tip with the lost-password link hidden.
     */
    final void showBindStep(JSONObject dataObject) {
        boolean bind = dataObject.optBoolean("bind");
        TextView textView = (TextView) stepTwoView.findViewById(AccountViewIds.tips);
        this.bindAccount = dataObject.optString("account");
        if (bind) {
            String appName = dataObject.optString("appName");
            String messageStr = "系统检测到您 <font color=\"#fb6c41\">" + appName + "</font> 中已绑定过该手机号，" +
                    "" + "本次只需输入绑定密码即可";
            textView.setText(Html.fromHtml(messageStr));

            stepTwoView.findViewById(AccountViewIds.lost_password_text).setVisibility(View.VISIBLE);
        } else {
            textView.setText("绑定后，可云同步手机、平板、电脑上的做题进度!");
            stepTwoView.findViewById(AccountViewIds.lost_password_text).setVisibility(View.GONE);
        }

        // Mirror of showStep: step two enters from the right while step one leaves to the left.
        stepTwoView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_right_in));
        stepOneView.startAnimation(AnimationUtils.loadAnimation(this, AccountAnims.account_left_out));
        container.addView(stepTwoView);
        container.removeView(stepOneView);
        currentStep = 2;
    }

    private void initData() {
        openId = getIntent().getStringExtra("bind_phone_open_id");
        // The extra key is used exactly as spelled; a missing extra leaves null, which is then
        // replaced by the default.
        accountType = (AccountType) getIntent().getSerializableExtra("bind_pnone_account_type");
        if (accountType == null) {
            accountType = AccountType.QZone;
        }
    }

    /**
     * Both step views are inflated once and kept, and only step one is attached at first. The
     * listeners receive this activity so they can call back into its step methods.
     */
    private void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);

        stepOneView = View.inflate(this, AccountLayouts.bind_phone_step1, null);
        stepTwoView = View.inflate(this, AccountLayouts.bind_phone_step2, null);

        phoneEditText = (EditText) stepOneView.findViewById(AccountViewIds.edit_text);
        // Both step layouts use the same edit_text id, so each lookup is scoped to its own step
        // view to get two distinct fields.
        passwordEditText = (EditText) stepTwoView.findViewById(AccountViewIds.edit_text);

        container = (FrameLayout) findViewById(AccountViewIds.container);
        container.addView(stepOneView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 第一步
        stepOneView.findViewById(AccountViewIds.btn_next).setOnClickListener(new NextStepClickListener(this));

        // 第二步
        stepTwoView.findViewById(AccountViewIds.btn_bind).setOnClickListener(new BindClickListener(this));
        stepTwoView.findViewById(AccountViewIds.lost_password_text).setOnClickListener(new LostPasswordClickListener(this));

        CheckBox passwordVisibleCheckBox = (CheckBox) stepTwoView.findViewById(AccountViewIds.show_password_btn);
        passwordVisibleCheckBox.setOnCheckedChangeListener(new ShowPasswordCheckListener(this));

        findViewById(AccountViewIds.top_back).setOnClickListener(new BackClickListener(this));
    }

    public void handleBack() {
        // On step two, back returns to step one. On step one, it broadcasts the cancel action
        // before finishing, so listeners learn the binding was abandoned.
        if (currentStep == 2) {
            showStep();
        } else {
            sendBroadcast(new Intent("cn.callalin.android.account.ACTION_CANCEL"));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initUI, because initUI looks up the container and
        // back button in it.
        setContentView(AccountLayouts.activity_bind_phone);

        initData();
        initUI();
    }
}
