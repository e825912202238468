/*
 * Hosts the phone registration page: on creation it hides the title bar's right view, builds a
 * progress dialog, adds a RegisterFragment into the content layout and listens for the account
 * login success and failure broadcasts, closing itself when either one arrives. The title bar back
 * button unwinds the fragment back stack before it closes the page, and the receiver registered in
 * init is unregistered in onDestroy, so init must run exactly once per instance.
 */
package cn.callalin.android.share.auth.account.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.callalin.android.share.R;
import cn.callalin.android.share.auth.account.api.AccountApi2;

/**
 * 手机注册页面
 */
public class ActivityRegister extends BaseAccountActivity {

	private RegisterFragment registerFragment;
	PhoneFragment phoneFragment;
	FragmentManager fragmentManager = this.getSupportFragmentManager();
	ProgressDialog progressDialog;

	private void init() {
		registerFragment = new RegisterFragment();
		phoneFragment = new PhoneFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.abstract_layout_content, registerFragment);
		transaction.commit();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.callalin.android.account.ACTION_LOGIN_SUCCESSFUL");
		filter.addAction("cn.callalin.android.account.ACTION_LOGIN_FAILURE");
		registerReceiver(receiver, filter);
	}

	@Override
	public String getStatName() {
		return "手机注册页面";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_title_bar_back) {
			// Back-stack entries are popped one per click; only when none remain does the back
			// button close the activity.
			if (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBarRightView.setVisibility(View.INVISIBLE);
		progressDialog = new ProgressDialog(this);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AccountApi2.onActivityPause(this);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

}
