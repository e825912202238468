/*
 * Binds a phone number to a third-party account, identified by the openId and account type passed
 * in the intent, in two steps swapped inside one FrameLayout. Step 1 checks the number locally and
 * asks AccountApi whether it is already bound; the reply reaches handleBindCheck, which stores the
 * returned account, sets the step-2 tips and slides to step 2. Step 2 checks the password length
 * and sends the account, openId, type value and the MD5 of the password to bindPhone. The step
 * field drives back handling: from step 2 it returns to step 1, from step 1 it broadcasts cancel
 * and finishes.
 */
package cn.callalin.android.share.auth.account.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.message.MessageUtils;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.EncryptUtils;
import cn.callalin.android.share.R;
import cn.callalin.android.account.AccountType;
import cn.callalin.android.share.auth.account.api.AccountApi;

import org.json.JSONObject;

public class BindPhoneActivity extends CallalinActivity {

	/**
	 * 账号绑定的步骤：
	 * 1.输入手机号
	 * 2.判断手机是否绑定过，输入密码
	 */
	private int step = 1;
	private FrameLayout container;
	private View step1View;
	private View step2View;
	ProgressDialog progressDialog;
	public String openId;
	public AccountType accountType;
	/** 从输入手机号获取的账号 */
	private String account;
	EditText phoneEditText;
	EditText passwordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);

		initData();
		initUI();
	}

	private void initData() {
		openId = getIntent().getStringExtra("bind_phone_open_id");
		accountType = (AccountType) getIntent()
				.getSerializableExtra("bind_pnone_account_type");
		// When the intent carries no account type, QZone is used, so accountType is never null
		// after this point.
		if (accountType == null) {
			accountType = AccountType.QZone;
		}
	}

	private void initUI() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);

		step1View = View.inflate(this, R.layout.bind_phone_step1, null);
		step2View = View.inflate(this, R.layout.bind_phone_step2, null);

		// Both step layouts use the id edit_text, so each field is looked up inside its own
		// inflated view rather than through the activity.
		phoneEditText = (EditText) step1View.findViewById(R.id.edit_text);
		passwordEditText = (EditText) step2View.findViewById(R.id.edit_text);

		container = (FrameLayout) findViewById(R.id.container);
		// Only step 1 is attached at first; step 2 stays detached until handleBindCheck adds it.
		container.addView(step1View, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// ********************* Step 1 ***********************
		step1View.findViewById(R.id.btn_next).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						submitPhone();
					}
				});

		// ********************* Step 2 ***********************

		// 绑定按钮
		step2View.findViewById(R.id.btn_bind).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						submitPassword();
					}
				});
		// 忘记密码
		step2View.findViewById(R.id.lost_password_text).setOnClickListener(
				new LostPasswordClickListener(this));

		// 显示密码
		CheckBox showPasswordBtn = (CheckBox) step2View
				.findViewById(R.id.show_password_btn);
		showPasswordBtn
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							passwordEditText
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							passwordEditText
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
						// Puts the cursor back at the end of the existing text after the input
						// type switch; an empty field needs no selection.
						if (passwordEditText.getText().length() > 0) {
							passwordEditText.setSelection(passwordEditText
									.getText().length());
						}
					}
				});

		// ********************* Top Bar ***********************
		findViewById(R.id.top_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doBack();
			}

		});
	}

	/**
	 * Step 1.提交输入的手机号码
	 */
	final void submitPhone() {
		String phone = phoneEditText.getText().toString();
		// An empty or malformed number gets a toast and no request; the progress dialog is shown
		// only when a request is sent.
		if (CheckUtils.isEmpty(phone) || !CheckUtils.isPhoneNumber(phone)) {
			CheckUtils.showToast("请输入正确手机号！");
		} else {
			progressDialog.show();
			AccountApi.checkPhoneBound(phone, new CheckPhoneCallback(this));
		}
	}

	/**
	 * Step 2.提交密码
	 */
	final void submitPassword() {
		final String passwordText = passwordEditText.getText().toString();
		if (CheckUtils.isEmpty(passwordText)) {
			CheckUtils.showToast("请输入密码");
		} else if (passwordText.length() < 6 || passwordText.length() > 16) {
			CheckUtils.showToast("密码长度为6~16位");
		} else {
			progressDialog.show();
			// account is the value stored by handleBindCheck during step 1, so this request
			// depends on a phone check having already succeeded.
			AccountApi.bindPhone(account, openId, accountType.getValue(),
					EncryptUtils.md5(passwordText), new BindPhoneCallback(this));
		}
	}

	/**
	 * 根据绑定情况进行跳转，不绑定或绑定
	 * 
	 * @param response
	 */
	final void handleBindCheck(JSONObject response) {
		// optBoolean yields false when the key is missing, so a reply without bind is treated as
		// an unbound number.
		boolean bind = response.optBoolean("bind");// 判断手机号是否已经绑定 true -->
													// 已经绑定 false --> 没有被绑定
		TextView tips = (TextView) step2View.findViewById(R.id.tips);
		account = response.optString("account");// 获取到账号
		if (bind) {
			tips.setText(Html.fromHtml("系统检测到您 <font color=\"#fb6c41\">"
					+ response.optString("appName") + "</font> 中已绑定过该手机号，本次只需输入绑定密码即可"));
			// The lost-password link only makes sense for a number that already has a password, so
			// it is shown for bound numbers and hidden otherwise.
			step2View.findViewById(R.id.lost_password_text).setVisibility(
					View.VISIBLE);
		} else {
			tips.setText(R.string.bind_phone_step1_top_tips);
			step2View.findViewById(R.id.lost_password_text).setVisibility(
					View.GONE);
		}
		step2View.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.account_right_in));
		step1View.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.account_left_out));
		// removeView keeps a view whose animation is running drawn as a disappearing child, so the
		// outgoing slide still plays after the view is removed.
		container.addView(step2View);
		container.removeView(step1View);
		step = 2;// 跳入第二步
	}

	/**
	 * 回到手机输入界面
	 */
	private void backToPhoneStep() {
		step1View.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.account_left_in));
		step2View.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.account_right_out));
		container.addView(step1View);
		container.removeView(step2View);
		step = 1;
	}

	@Override
	public void onBackPressed() {
		doBack();
	}

	public void doBack() {
		if (step == 2) {
			backToPhoneStep();
		} else {
			MessageUtils.sendBroadcast("cn.callalin.android.account.ACTION_CANCEL");
			finish();
		}
	}

	@Override
	public String getStatName() {
		return "账号绑定";
	}
}
