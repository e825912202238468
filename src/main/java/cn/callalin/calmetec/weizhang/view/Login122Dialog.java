/*
 * Collects a 122 account ID number and password, plus a captcha answer when the server requires
 * one, and logs in through Query122Api. The constructor reads saved credentials for the car from
 * CalmetecPrefs and builds the views. Each start fetches a captcha, registers a local receiver and
 * applies text config. Captcha and login requests run on ApiExecutor through static tasks that
 * call back into the dialog and toggle the submit button's loading state. On success the
 * credentials are saved and a local broadcast carries the cookie. With sliding codes enabled, the
 * dialog hides and resumes when the sliding-code page broadcasts its result; dismissing
 * unregisters the receiver.
 */
package cn.callalin.calmetec.weizhang.view;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import api122.Query122Api;
import app.constants.CarCircleModelFactory;
import app.hometab.WzConfigManager;
import calmetec.navigation.AreaNameResolver;
import vehicle.VehicleManager;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.Captcha122Model;
import cn.callalin.calmetec.entity.Login122Model;
import cn.callalin.calmetec.entity.Login122Response;
import cn.callalin.calmetec.entity.LoginDialogTextConfig;
import cn.callalin.calmetec.utils.WzBroadcastReceiver;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.ToastUtils;
import cn.callalin.calmetec.utils.LocalBroadcastUtil;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.views.SubmitButton;
import cn.callalin.calmetec.weizhang.activity.PasswordForgetActivity;
import cn.callalin.calmetec.weizhang.activity.SlidingCodeActivity;

public class Login122Dialog extends Dialog implements View.OnClickListener {
	private static final String TAG = "Login122Dialog";

	public static final String KEY_NEW_PASSWORD = "reset_password_key_new_password";

	private static final String TITLE_WITH_ID_FORMAT = "登录交管局122账号(%s) 查看违章详情";
	private static final String TITLE_TEXT = "登录交管局122账号查看违章详情";
	/**
	 * A saved password of exactly this length is displayed as MASKED_PASSWORD rather than as its
	 * own characters; see maskPassword.
	 */
	private static final int PASSWORD_LENGTH = 32;
	private static final String MASKED_PASSWORD = "********";

	private String carNo;
	private String idCode;
	private String password;
	private String name;
	private String phoneNumber;

	/**
	 * Last captcha response; it stays null until one arrives, and login refuses to continue while
	 * it is null. Its cookie is sent back on the next captcha request and copied into the login
	 * model.
	 */
	private Captcha122Model captcha;
	private WzBroadcastReceiver resetReceiver;

	private String cityCode;

	/**
	 * 是否使用滑动验证码
	 */
	private boolean useSlidingCode;

	/**
	 * 滑动验证码页面使用的地址
	 */
	private String url122;

	private ImageView finishButton;
	private TextView inputTipText;
	private View captchaLayout;
	private ImageView captchaImage;
	private TextView refreshCaptchaView;
	private EditText captchaInput;
	private EditText idCodeInput;
	private EditText passwordInput;
	private TextView passwordForgetView;
	private TextView errorTips;
	private SubmitButton submitButton;
	private TextView submitTips;

	/**
	 * One instance is filled by login() and reused by the sliding-code receiver, so the values
	 * checked before hiding are the ones sent after the sliding code succeeds.
	 */
	private Login122Model loginModel = new Login122Model();

	private boolean hidePassword;
	private boolean hideForgetPassword;

	public Login122Dialog(Context context, String carNo) {
		super(context, R.style.CalmetecDialogNoTitleStyle);

		// Must run before initViews, which fills the ID and password fields from the values read
		// here.
		initUserInfo(carNo);

		View contentView = View.inflate(context, R.layout.calmetec__dialog_query_122_login, null);
		setContentView(contentView);
		initViews(contentView);

		Logger.d(TAG, "Login122Dialog idCode=" + idCode + " carNo=" + carNo + " cityCode=" + cityCode
				+ " phoneNumber=" + phoneNumber);
	}

	public void setFinishClickListener(View.OnClickListener listener) {
		finishButton.setOnClickListener(listener);
	}

	public void setHidePassword(boolean hidePassword) {
		this.hidePassword = hidePassword;
	}

	public void setHideForgetPassword(boolean hideForgetPassword) {
		this.hideForgetPassword = hideForgetPassword;
	}

	public void setUseSlidingCode(boolean useSlidingCode) {
		this.useSlidingCode = useSlidingCode;
	}

	/**
	 * An empty car number leaves carNo, cityCode and every saved field null.
	 */
	private void initUserInfo(String carNo) {
		if (TextUtils.isEmpty(carNo)) {
			return;
		}

		this.carNo = carNo;

		// The first two characters of the plate select a province name, which is converted into
		// the area code sent with every captcha and login request.
		String fix2 = carNo.substring(0, 2);
		cityCode = AreaNameResolver.toAreaCode(VehicleManager.getInstance().getProvinceName(fix2));

		String userInfo = CalmetecPrefs.getQuery122UserInfo(carNo);
		// 用户信息中含有密码，日志中只记录是否存在
		Logger.d(TAG, "initUserInfo carNo=" + carNo + " hasUserInfo=" + !TextUtils.isEmpty(userInfo));
		if (!TextUtils.isEmpty(userInfo)) {
			try {
				// Saved info has the form "id|password|name|phone"; with fewer than four parts,
				// the fields before the missing index keep their values and the rest stay null,
				// e.g. "A|B" sets only idCode and password.
				String[] array = userInfo.split("\\|");
				idCode = array[0];
				password = array[1];
				name = array[2];
				phoneNumber = array[3];
			} catch (ArrayIndexOutOfBoundsException ex) {
				Logger.e(TAG, "initUserInfo, " + ex);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, so the captcha is fetched and the receiver registered each time the
		// dialog starts.
		initData();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Pairs with the registration in initData; hide() does not pass through here, so the
		// receiver keeps listening while the sliding-code page is open.
		LocalBroadcastUtil.unregisterReceiver3(getContext(), resetReceiver);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.query_122_login_captcha_refresh_image) {
			requestCaptcha();
		} else if (id == R.id.query_122_login_password_forget) {
			forgetPassword();
			EventTracker.LoginDialog.clickForgotPassword();
		} else if (id == R.id.query_122_login_submit) {
			login();
			EventTracker.LoginDialog.clickLogin122();
		} else if (id == R.id.query_122_login_captcha_input) {
			resetBackground(v);
		} else if (id == R.id.query_122_login_password_input) {
			resetBackground(v);
		}
	}

	private void initViews(View view) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		lp.width = AppUtils.dpToPx(300.0F);

		setCancelable(false);

		finishButton = (ImageView) view.findViewById(R.id.query_122_login_finish);
		inputTipText = (TextView) view.findViewById(R.id.query_122_login_input_tip);

		captchaLayout = view.findViewById(R.id.query_122_login_captcha_layout);
		captchaImage = (ImageView) view.findViewById(R.id.query_122_login_captcha_image);

		refreshCaptchaView = (TextView) view.findViewById(R.id.query_122_login_captcha_refresh_image);
		captchaInput = (EditText) view.findViewById(R.id.query_122_login_captcha_input);

		idCodeInput = (EditText) view.findViewById(R.id.query_122_login_id_code_input);
		passwordInput = (EditText) view.findViewById(R.id.query_122_login_password_input);

		passwordForgetView = (TextView) view.findViewById(R.id.query_122_login_password_forget);
		errorTips = (TextView) view.findViewById(R.id.query_122_login_error_tips);
		submitButton = (SubmitButton) view.findViewById(R.id.query_122_login_submit);
		submitTips = (TextView) view.findViewById(R.id.query_122_login_submit_tips);

		// With no saved ID, maskIdCode returns an empty string and the title shows empty
		// parentheses.
		inputTipText.setText(String.format(TITLE_WITH_ID_FORMAT, maskIdCode(idCode)));
		refreshCaptchaView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		passwordForgetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setTypeface(Typeface.DEFAULT);

		// hidePassword can only be set after the constructor returns, so it is still false here;
		// initData applies it by clearing the field at start. The literal text "null" is treated
		// the same as a missing value.
		if (!TextUtils.isEmpty(password) && !TextUtils.equals(password, "null") && !hidePassword) {
			String maskedPassword = maskPassword(password);
			passwordInput.setText(maskedPassword);
		}
		if (!TextUtils.isEmpty(idCode) && !TextUtils.equals(idCode, "null")) {
			idCodeInput.setText(idCode);
		}

		refreshCaptchaView.setOnClickListener(this);
		passwordForgetView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		captchaInput.setOnClickListener(this);
		captchaInput.addTextChangedListener(new ResetBackgroundWatcher(captchaInput));

		passwordInput.setOnClickListener(this);
		passwordInput.addTextChangedListener(new ResetBackgroundWatcher(passwordInput));
	}

	/**
	 * Keeps the first four and last three characters, so an 18-character ID becomes 4 + 3 + 3 = 10
	 * characters. Input shorter than four characters makes substring throw, and the empty default
	 * is returned instead.
	 */
	private String maskIdCode(String maskIdCode) {
		String code = "";
		if (TextUtils.isEmpty(maskIdCode)) {
			return code;
		}

		try {
			int length = maskIdCode.length();
			code = maskIdCode.substring(0, 4) + "***" + maskIdCode.substring(length - 3);
		} catch (StringIndexOutOfBoundsException ex) {
			Logger.d(TAG, "maskIdCode, " + ex);
		}
		return code;
	}

	private void registerResetReceiver() {
		// Handles three actions. A password reset clears the field and saves the new password
		// along with the other stored fields. A sliding-code success shows the dialog again and
		// sends the login with the returned extras. A sliding-code failure only shows the dialog
		// again.
		resetReceiver = new WzBroadcastReceiver<Login122Dialog>(this) {
			@Override
			public void onAction(Login122Dialog t, @NonNull String action, @NonNull Intent intent) {
				if (TextUtils.equals(action, "cn.callalin.calmetec.ACTION_RESET_PASSWORD")) {
					String password = intent == null ? null : intent.getStringExtra(KEY_NEW_PASSWORD);

					// 清空页面的密码，并保存到sp
					t.passwordInput.setText("");
					// The password comes from the intent extra and is null when the extra is
					// absent.
					CalmetecPrefs.saveQuery122UserInfo(t.carNo, t.idCode, password, t.name, t.phoneNumber);
					ToastUtils.showToast("您的122账号密码已重置");
				} else if (TextUtils.equals(action, "cn.callalin.calmetec.ACTION_SLIDING_CODE_SUCCESS")) {

					// 滑动验证码成功，重新展示登录弹窗
					t.show();
					String checkData = null;
					String cookie122 = null;
					if (intent != null) {
						checkData = intent.getStringExtra("key_check_data");
						cookie122 = intent.getStringExtra("key_cookies_122");
					}
					// The check data is the task's third argument, which is passed as the second
					// argument of Query122Api.login. The 122 cookie is the fourth argument and,
					// when non-empty, replaces the cookie in loginModel.
					ApiExecutor.execute(new LoginTask(t, t.loginModel, checkData, cookie122));
					t.submitButton.startLoading();
				} else if (TextUtils.equals(action, "cn.callalin.calmetec.ACTION_SLIDING_CODE_FAILURE")) {

					// 滑动验证码失败 重新展示登录弹窗
					t.show();
				}
			}
		};
		LocalBroadcastUtil.registerReceiver3(getContext(), resetReceiver,
				"cn.callalin.calmetec.ACTION_RESET_PASSWORD",
				"cn.callalin.calmetec.ACTION_SLIDING_CODE_SUCCESS",
				"cn.callalin.calmetec.ACTION_SLIDING_CODE_FAILURE");
	}

	private void initData() {
		// Uses the last saved auto-coding flag until the new captcha response updates it in
		// onCaptchaLoaded.
		captchaLayout.setVisibility(CalmetecPrefs.isAutoCoding() ? View.GONE : View.VISIBLE);
		captchaInput.setVisibility(CalmetecPrefs.isAutoCoding() ? View.GONE : View.VISIBLE);
		passwordForgetView.setVisibility(hideForgetPassword ? View.GONE : View.VISIBLE);
		// The forget-password page is given name and ID, so the link is hidden when either one is
		// missing or is "null", whatever hideForgetPassword says.
		if (TextUtils.isEmpty(name)
				|| TextUtils.equals(name, "null")
				|| TextUtils.isEmpty(idCode)
				|| TextUtils.equals(idCode, "null")) {
			passwordForgetView.setVisibility(View.GONE);
		}

		requestCaptcha();

		registerResetReceiver();

		if (hidePassword) {
			passwordInput.setText("");
		}
		// loadLoginConfig runs after this step, so a configured title replaces TITLE_TEXT when
		// hideForgetPassword is set.
		if (hideForgetPassword) {
			inputTipText.setText(TITLE_TEXT);
		}

		loadLoginConfig();
	}

	private void loadLoginConfig() {
		LoginDialogTextConfig loginConfig = WzConfigManager.getInstance().getLoginDialogTextConfig();
		if (loginConfig != null) {
			Logger.d(TAG, "loginConfig=" + loginConfig.toString());
			if (hideForgetPassword) {
				inputTipText.setText(loginConfig.getTitle());
			}
			// When no config exists, the hints and button text keep the values from the layout.
			captchaInput.setHint(loginConfig.getVerifyCode());
			idCodeInput.setHint(loginConfig.getIdCode());
			passwordInput.setHint(loginConfig.getPassword());
			submitButton.setText(loginConfig.getButton());
			submitTips.setText(loginConfig.getBottomNote());
		}
	}

	private void requestCaptcha() {
		// Null on the first request; later refreshes send the previous response's cookie with the
		// request.
		String cookie = captcha == null ? null : captcha.getCookie();
		CaptchaTask task = new CaptchaTask(this, cityCode, cookie, 1);
		ApiExecutor.execute(task);
		// Submit shows loading and refresh is disabled until onCaptchaFinished, which runs after
		// either success or failure.
		submitButton.startLoading();
		refreshCaptchaView.setEnabled(false);
	}

	private void forgetPassword() {
		PasswordForgetActivity.start(getContext(), carNo, cityCode, idCode, name, phoneNumber);
	}

	/**
	 * Checks run in this order and stop at the first failure: captcha loaded, captcha text
	 * (skipped in auto-coding mode), password, then ID presence and format. The ID is upper-cased
	 * before validation, so a lowercase trailing letter passes and is sent in upper case.
	 */
	private void login() {
		// 验证码合法性校验
		if (captcha == null) {
			showError("验证码错误");
			return;
		}

		String captchaInputText = captchaInput.getText().toString();
		if (!CalmetecPrefs.isAutoCoding() && TextUtils.isEmpty(captchaInputText)) {
			showInputError(captchaInput, "请输入验证码");
			return;
		}

		// 密码合法性校验
		String passwordInputText = passwordInput.getText().toString();
		if (TextUtils.isEmpty(passwordInputText)) {
			showInputError(passwordInput, "请输入密码");
			return;
		}

		// 122账号合法性校验
		String idCodeText = idCodeInput.getText().toString();
		if (TextUtils.isEmpty(idCodeText)) {
			showInputError(idCodeInput, "请输入122账号 (身份证号)");
			return;
		}
		idCodeText = idCodeText.toUpperCase();
		boolean hasMatch = CarCircleModelFactory.isValidIdCard(idCodeText);
		if (!hasMatch) {
			showInputError(idCodeInput, "请输入正确的122账号 (身份证号)");
			return;
		}

		// 整装数据，提交登录请求
		loginModel.setUserId(idCodeText);
		loginModel.setCaptcha(captchaInputText);
		// When the field still holds the mask, the saved password is sent instead of the
		// asterisks.
		loginModel.setPassword(unmaskPassword(passwordInputText));
		loginModel.setCookie(captcha.getCookie());
		loginModel.setCityCode(cityCode);

		// This path only hides the dialog; the login request is sent later by the receiver, once
		// the sliding-code page broadcasts success.
		if (useSlidingCode) {
			// 隐藏弹窗，进入滑动验证码页面
			hide();
			SlidingCodeActivity.start(getContext(), 4097, url122);
		} else {
			ApiExecutor.execute(new LoginTask(this, loginModel, null, null));
			submitButton.startLoading();
		}
	}

	private void resetBackground(View view) {
		view.setBackgroundResource(R.drawable.calmetec__bg_captcha_input);
	}

	/**
	 * Empty error text does nothing, so the field's background stays unchanged.
	 */
	private void showInputError(View view, String errorText) {
		if (!TextUtils.isEmpty(errorText)) {
			showError(errorText);
			view.setBackgroundResource(R.drawable.calmetec__bg_captcha_input_error);
		}
	}

	private void showError(String errorText) {
		if (!TextUtils.isEmpty(errorText)) {
			errorTips.setVisibility(View.VISIBLE);
			errorTips.setText(errorText);

			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) submitButton.getLayoutParams();
			// Moves the submit button down 10dp to make room for the visible error text.
			lp.topMargin = DisplayUtils.dip2px(10.0F); // 显示错误提示后调整提交按钮的上边距
			submitButton.setLayoutParams(lp);
		}
	}

	/**
	 * Runs the login on ApiExecutor; each callback reaches the dialog through get() on the dialog
	 * passed to super.
	 */
	private static final class LoginTask extends ApiContext {
		private Login122Model loginModel;
		private String cookie122;

		LoginTask(Login122Dialog dialog, Login122Model loginModel, String cookie122, String cookie) {
			super(dialog);

			this.loginModel = loginModel;
			this.cookie122 = cookie122;

			// The fourth argument overrides the model's cookie only when it is non-empty, so a
			// null keeps the captcha cookie set in login().
			if (this.loginModel != null && StringUtils.isNotEmpty(cookie)) {
				this.loginModel.setCookie(cookie);
			}
		}

		@Override
		public Object request() throws Exception {
			return requestLogin();
		}

		public Login122Response requestLogin() throws Exception {
			return new Query122Api().login(loginModel, cookie122);
		}

		@Override
		public void onApiSuccess(Object result) {
			handleResult((Login122Response) result);
		}

		public void handleResult(Login122Response result) {
			((Login122Dialog) get()).onLoginResponse(result);
		}

		@Override
		public void onApiFailure(Exception e) {
			((Login122Dialog) get()).onLoginFailure(e);
		}

		@Override
		public void onApiFinished() {
			((Login122Dialog) get()).onLoginFinished();
		}
	}

	private static final class CaptchaTask extends ApiContext {
		private String cityCode;
		private String cookie;
		private int type;

		CaptchaTask(Login122Dialog dialog, String cityCode, String cookie, int type) {
			super(dialog);

			this.cityCode = cityCode;
			this.cookie = cookie;
			this.type = type;
		}

		@Override
		public Object request() throws Exception {
			return requestCaptcha();
		}

		public Captcha122Model requestCaptcha() throws Exception {
			Captcha122Model model = new Query122Api().fetchCaptcha(cityCode, cookie, type);
			// Decoding runs inside request(), before any callback. A decoding exception is
			// swallowed, leaving the model without a decoded image; onCaptchaLoaded then reports
			// failure unless auto-coding is on.
			if (model != null && model.getCaptchaImage() != null) {
				try {
					byte[] bytes = Base64.decode(model.getCaptchaImage(), Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					model.setImage(bitmap);
				} catch (Exception e) {
					// 图片解码失败时不设置图片
				}
			}
			return model;
		}

		@Override
		public void onApiSuccess(Object result) {
			handleResult((Captcha122Model) result);
		}

		public void handleResult(Captcha122Model result) {
			((Login122Dialog) get()).onCaptchaLoaded(result);
		}

		@Override
		public void onApiFailure(Exception e) {
			((Login122Dialog) get()).onCaptchaFailure(e);
		}

		@Override
		public void onApiFinished() {
			((Login122Dialog) get()).onCaptchaFinished();
		}
	}

	private void onCaptchaLoaded(Captcha122Model model) {
		// A null result keeps the previous captcha, if there is one.
		if (model != null) {
			captcha = model;
			// Persists the flag so that login() and later dialogs know whether the captcha field
			// is required.
			CalmetecPrefs.setAutoCoding(model.isAutoCoding());

			if (model.isAutoCoding()) {
				captchaLayout.setVisibility(View.GONE);
				captchaInput.setVisibility(View.GONE);
			} else {
				captchaLayout.setVisibility(View.VISIBLE);
				captchaInput.setVisibility(View.VISIBLE);

				if (model.getImage() != null) {
					captchaImage.setImageBitmap(model.getImage());
				} else {
					showError("获取验证码失败，请重试");
				}
			}
		}
	}

	private void onCaptchaFailure(Exception e) {
		Logger.d(TAG, "onCaptchaFailure: " + e.getMessage());
		showError("获取验证码失败，请重试");
	}

	private void onCaptchaFinished() {
		submitButton.stopLoading();
		refreshCaptchaView.setEnabled(true);
	}

	private void onLoginResponse(Login122Response result) {
		// A null response only shows a network error. An unsuccessful one shows the server's
		// message and fetches a new captcha.
		if (result == null) {
			showError("网络出错");
		} else if (!result.isSucc()) {
			performLoginFailure(result.getMessage());
		} else {
			// 关闭dialog 保存用户信息 到sp
			dismiss();
			// The password is unmasked, so the real saved password is stored rather than the
			// asterisks. Name and phone number come from the saved info, not from the inputs.
			CalmetecPrefs.saveQuery122UserInfo(carNo, idCodeInput.getText().toString(),
					unmaskPassword(passwordInput.getText().toString()), name, phoneNumber);
			Intent intent = new Intent("cn.callalin.calmetec.ACTION_LOGIN_122");
			intent.putExtra("cookie", result.getCookie());
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		}
	}

	private void onLoginFailure(Exception e) {
		performLoginFailure(e.getMessage());
	}

	private void onLoginFinished() {
		submitButton.stopLoading();
	}

	private void performLoginFailure(String errorTip) {
		Logger.d(TAG, "performLoginFailure: " + errorTip);
		showError(TextUtils.isEmpty(errorTip) ? "登录失败，请稍后再试" : errorTip);

		// Clears the old captcha answer and fetches a new image before the next attempt.
		captchaInput.setText("");
		requestCaptcha();
	}

	/**
	 * Restores the normal background as soon as the text changes, undoing the error background set
	 * by showInputError.
	 */
	private class ResetBackgroundWatcher implements TextWatcher {
		public EditText editText;

		ResetBackgroundWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			resetBackground(editText);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	public void setUrl122(String url122) {
		this.url122 = url122;
	}

	private String maskPassword(String password) {
        // A 32-character saved value is shown as "********"; a saved value of any other length is
        // put into the field unchanged.
        if (password != null && password.length() == PASSWORD_LENGTH) {
            return MASKED_PASSWORD;
        }
		return password;
	}

	/**
	 * Only the exact mask maps back to the saved password; any edit, even removing one asterisk,
	 * is sent as typed.
	 */
	private String unmaskPassword(@NonNull String inputText) {
		if (TextUtils.equals(MASKED_PASSWORD, inputText)) {
			return password;
		}
		return inputText;
	}
}
