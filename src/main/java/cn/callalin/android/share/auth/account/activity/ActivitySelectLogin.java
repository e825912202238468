/*
 * Lets the user pick a sign-in route: QQ login through AuthManager, phone login through
 * ActivityLogin, or registration through ActivityRegister, each behind a network check that shows
 * a toast when offline. The page stays open until a login success, login failure or cancel
 * broadcast arrives, then it hides its progress dialog and finishes. The close button and the
 * hardware back key both broadcast the cancel action before finishing. The static finishOnResume
 * flag lets other code ask this page to close the next time it resumes.
 */
package cn.callalin.android.share.auth.account.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.R;
import cn.callalin.android.share.auth.AuthManager;

/**
 * 选择登录方式页面
 */
public class ActivitySelectLogin extends CallalinActivity implements
		OnClickListener {
	ProgressDialog progressDialog;
	private ImageButton closeButton;
	private ImageButton qqButton;
	private ImageButton wxButton;
	private ImageButton phoneButton;
	/**
	 * Static, so one value is shared by every instance; onResume reads it and then always clears
	 * it, so each request closes the page at most once.
	 */
	public static boolean finishOnResume = false;

	private void doBack() {
		// The receiver registered in onCreate also listens for this action, and other open screens
		// can react to the cancel; finish is still called directly here.
		sendBroadcast(new Intent("cn.callalin.android.account.ACTION_CANCEL"));
		finish();
	}

	@Override
	public String getStatName() {
		return "选择登录方式页面";
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_close) {
			doBack();
		} else if (id == R.id.btn_qq) {
			if (CheckUtils.isNetworkConnected()) {
				// The dialog stays up until one of the registered broadcasts arrives and the
				// receiver dismisses it.
				progressDialog.show();
				AuthManager.getInstance().login(null);
			} else {
				Toast.makeText(this, "请连接网络后再试..", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.btn_wx) {
			// 微信按钮不做处理
		} else if (id == R.id.btn_phone) {
			if (CheckUtils.isNetworkConnected()) {
				Intent intent = new Intent(this, ActivityLogin.class);
				intent.putExtra("is_login", true);
				intent.putExtra("is_register", false);
				startActivity(intent);
			} else {
				Toast.makeText(this, "请连接网络后再试..", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.btn_register) {
			if (CheckUtils.isNetworkConnected()) {
				startActivity(new Intent(this, ActivityRegister.class));
			} else {
				Toast.makeText(this, "请连接网络后再试..", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_select_login);
		closeButton = (ImageButton) findViewById(R.id.btn_close);
		qqButton = (ImageButton) findViewById(R.id.btn_qq);
		wxButton = (ImageButton) findViewById(R.id.btn_wx);
		phoneButton = (ImageButton) findViewById(R.id.btn_phone);
		closeButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		wxButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		TextView registerBtn = (TextView) findViewById(R.id.btn_register);
		registerBtn.setOnClickListener(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.callalin.android.account.ACTION_LOGIN_SUCCESSFUL");
		intentFilter.addAction("cn.callalin.android.account.ACTION_CANCEL");
		intentFilter.addAction("cn.callalin.android.account.ACTION_LOGIN_FAILURE");
		registerReceiver(receiver, intentFilter);

		progressDialog = new ProgressDialog(ActivitySelectLogin.this);
		progressDialog.setMessage("正在登录...");

		registerBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// The receiver is registered before the dialog is built in onCreate, so the null check
			// covers a broadcast landing in that gap.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doBack();
			// Returning true consumes the back key, so the default back handling does not run on
			// top of doBack.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (finishOnResume) {
			finish();
		}
		// Cleared after the check so the same request does not apply again on a later resume.
		finishOnResume = false;
	}
}
