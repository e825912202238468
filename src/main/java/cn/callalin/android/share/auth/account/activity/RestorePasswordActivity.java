/*
 * Restores a password in three slides swapped inside one FrameLayout and tracked by step. Step 1
 * takes the phone number, prefilled and locked when the intent carries an account number, plus an
 * image captcha fetched through AccountApi and shown by Universal Image Loader; verifyCaptcha
 * sends the captcha id and typed text. Step 2 verifies the SMS code together with the captcha
 * token and offers a resend button held back by a 120-second countdown. Step 3 sends the reset
 * token, phone number and MD5 of the new password. The captchaId, captchaToken and resetToken
 * fields are read here but not assigned in this class. Back moves one step down and closes the
 * page from step 1.
 */
package cn.callalin.android.share.auth.account.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.EncryptUtils;
import cn.callalin.android.share.R;
import cn.callalin.android.share.auth.account.api.AccountApi;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 账号找回密码
 */
public class RestorePasswordActivity extends CallalinActivity {

	/**
	 * Holds 1, 2 or 3; doBack passes step - 1 to goToStep, so pressing back on step 1 passes 0 and
	 * finishes.
	 */
	private int step = 1; // 当前流程的步骤

	private FrameLayout container;
	private String accountNumber;
	View step1View;
	private View step2View;
	private View step3View;

	private EditText phoneEditText;
	private EditText captchaEditText;

	// 第二步
	private EditText messageEditText;
	Button resendButton;

	// 第三步
	private EditText passwordEditText;

	ProgressDialog progressDialog;
	String captchaId;
	String captchaToken;
	String resetToken;
	private String phoneNumber;
	private ImageLoader imageLoader;
	private CountDownTimer countDownTimer;

	/**
	 * nextStep:要跳转的步骤
	 */
	final void goToStep(int nextStep) {
		// Step 1 is only reached from step 2, so step2View is always the one swapped out; the
		// typed captcha is cleared and a fresh image is requested.
		if (nextStep == 1) {
			// ******************* Step1 *****************
			step1View.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.account_left_in));
			step2View.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.account_right_out));
			container.addView(step1View);
			container.removeView(step2View);
			captchaEditText.setText("");
			fetchCaptcha();
			step = 1;
		} else if (nextStep == 2) {
			// ******************* Step2 *****************
			TextView phoneNumberText = (TextView) step2View
					.findViewById(R.id.phone_number_text);
			// Masks the middle of the number, keeping the first three and last three digits:
			// 13812345678 becomes 138****678. This relies on phoneNumber having passed the check
			// in verifyCaptcha.
			phoneNumberText.setText(phoneNumber.substring(0, 3) + "****"
					+ phoneNumber.substring(phoneNumber.length() - 3,
							phoneNumber.length()));
			messageEditText.setText("");
			// The slide direction depends on the current step: coming back from step 3 slides
			// left-in, going forward from step 1 slides right-in.
			if (step == 3) {
				// Step3 --> step2
				step3View.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.account_right_out));
				step2View.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.account_left_in));
				container.addView(step2View);
				container.removeView(step3View);
			} else {
				// Step1 --> step2
				step1View.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.account_left_out));
				step2View.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.account_right_in));
				container.addView(step2View);
				container.removeView(step1View);
			}
			step = 2;
		} else if (nextStep == 3) {
			// ******************* Step3 *****************
			step2View.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.account_left_out));
			step3View.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.account_right_in));
			container.addView(step3View);
			container.removeView(step2View);

			step = 3;
		} else {
			this.finish();
		}
	}

	final void setProgressVisible(final boolean isVisible) {
		// Posting through runOnUiThread lets callers on any thread show or hide the dialog.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isVisible) {
					progressDialog.show();
				} else {
					progressDialog.dismiss();
				}
			}

		});
	}

	final void loadCaptcha(String url) {
		ImageView captchaImage = (ImageView) step1View
				.findViewById(R.id.captcha_image);
		// Of the four listener hooks only completion does anything: it hides the progress dialog.
		imageLoader.displayImage(url, captchaImage, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				setProgressVisible(false);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	final void doBack() {
		goToStep(step - 1);
	}
	
	private void initUI() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);

		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText("找回密码");

		container = (FrameLayout) findViewById(R.id.container);
		step1View = View.inflate(this, R.layout.restore_password_step1, null);
		step2View = View.inflate(this, R.layout.restore_password_step2, null);
		step3View = View.inflate(this, R.layout.restore_password_step3, null);

		container.addView(step1View, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		captchaEditText = (EditText) step1View
				.findViewById(R.id.captcha_edit_text);
		phoneEditText = (EditText) step1View.findViewById(R.id.phone_number_text);
		// A passed-in account number fills the phone field, puts the cursor at its end and locks
		// the field against editing.
		if(CheckUtils.isNotEmpty(accountNumber)) {
			phoneEditText.setText(accountNumber);
			phoneEditText.setSelection(accountNumber.length());
			phoneEditText.setCursorVisible(false);
			phoneEditText.setFocusable(false);
		}
		messageEditText = (EditText) step2View
				.findViewById(R.id.message_edit_text);
		passwordEditText = (EditText) step3View
				.findViewById(R.id.passowrd_edit_text);
		resendButton = (Button) step2View.findViewById(R.id.resend_sms);

		findViewById(R.id.top_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doBack();
			}
		});

		// ******************* Step1 *****************
		// 验证码输入框，再点一次刷新
		step1View.findViewById(R.id.captcha_panel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						fetchCaptcha();
					}

				});

		// 下一步按钮,提交验证码
		step1View.findViewById(R.id.btn_comfirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						verifyCaptcha();
					}
				});

		// ******************* Step2 *****************
		// 下一步按钮,提交短信验证码
		step2View.findViewById(R.id.btn_comfirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						verifySms();
					}

				});
		// 重新发送短信按钮
		resendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the countdown runs, onTick keeps the button unclickable, so no further SMS
				// is sent until onFinish enables it again.
				if (resendButton.isClickable()) {
					sendSms();
				}
			}

		});

		// ******************* Step3 *****************
		step3View.findViewById(R.id.btn_comfirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						submitNewPassword();
					}
				});
		// A captcha is requested as soon as the views exist, so step 1 opens with an image
		// loading.
		fetchCaptcha();
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration.Builder(
				getApplicationContext());
		// Three loader threads; the downloader gets 5000 ms connect and 20000 ms read timeouts,
		// and the unlimited disk cache in the app cache directory names its files by MD5.
		configuration.threadPoolSize(3);
		configuration.memoryCache(new WeakMemoryCache());
		configuration.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		configuration.diskCache(new UnlimitedDiskCache(getCacheDir()));
		configuration.imageDownloader(new BaseImageDownloader(this, 5000,
				20000));
		imageLoader.init(configuration.build());
	}

	/**
	 * 重新发送短信的倒计时
	 */
	final void startCountDown() {
		// Runs 120 s with 1 s ticks; seconds are shown by integer division, so 119999 ms displays
		// as 119. The reference is kept so that onDestroy can cancel it.
		countDownTimer = new CountDownTimer(120 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				resendButton.setClickable(false);
				resendButton.setText((millisUntilFinished / 1000) + "秒");
			}

			@Override
			public void onFinish() {
				resendButton.setClickable(true);
				resendButton.setText("重新发送");
			}
		}.start();
	}

	/**
	 * 获取验证码
	 */
	final void fetchCaptcha() {
		AccountApi.getCaptcha(new CaptchaCallback(this));
	}

	/**
	 * Step 1.提交验证码
	 */
	final void verifyCaptcha() {
		// phoneNumber is stored here and reused by goToStep(2), sendSms and resetPassword, so
		// those steps depend on it passing this check first.
		phoneNumber = phoneEditText.getText().toString();
		if (CheckUtils.isEmpty(phoneNumber) || !CheckUtils.isPhoneNumber(phoneNumber)) {
			CheckUtils.showToast("请输入正确手机号!");
		} else {
			String captcha = captchaEditText.getText().toString();
			if (CheckUtils.isEmpty(captcha)) {
				CheckUtils.showToast("请输入验证码!");
			} else {
				progressDialog.show();
				AccountApi.checkCaptcha(captchaId, captcha, new CheckCaptchaCallback(this));
			}
		}
	}

	/**
	 * Step 2.发送短信
	 */
	final void sendSms() {
		// Uses captchaToken, so this has to run after the step-1 captcha check.
		AccountApi.sendResetSms(captchaToken, phoneNumber, new SendSmsCallback(this));
	}

	/**
	 * Step 3.验证短信验证码
	 */
	final void verifySms() {
		String messageCode = messageEditText.getText().toString();
		if (CheckUtils.isEmpty(messageCode)) {
			CheckUtils.showToast("请输入验证码!");
		} else {
			progressDialog.show();
			// The SMS code is checked together with captchaToken from step 1.
			AccountApi.checkSmsCode(messageCode, captchaToken, new CheckSmsCallback(this));
		}
	}

	/**
	 * Step 4.提交新密码
	 */
	final void submitNewPassword() {
		String password = passwordEditText.getText().toString();
		if (CheckUtils.isEmpty(password)) {
			CheckUtils.showToast("请输入密码!");
		} else if (password.length() < 6 || password.length() > 16) {
			CheckUtils.showToast("密码长度为6~16位");
		} else {
			// Unlike the other submissions, no progress dialog is shown for this request.
			AccountApi.resetPassword(resetToken, phoneNumber, EncryptUtils.md5(password),
					new ResetPasswordCallback(this));
		}
	}

	@Override
	public String getStatName() {
		return "账号找回密码";
	}

	@Override
	public void onBackPressed() {
		doBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restore_password);
		
		accountNumber = getIntent().getStringExtra("restore_password_account_number");

		initImageLoader();
		initUI();
	}

	@Override
	protected void onDestroy() {
		// The timer exists only once a countdown has started; cancelling it stops ticks from
		// updating the button after the activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
