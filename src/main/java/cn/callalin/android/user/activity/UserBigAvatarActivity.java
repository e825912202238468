/*
 * Shows one user's avatar as a square the width of the screen, with a widget button whose label
 * depends on whether the viewer owns that avatar. launch passes the user id, avatar URL and widget
 * name as extras. onCreate reads them back from saved state when present, and onSaveInstanceState
 * writes the same keys, so a recreated screen keeps its values. The button is refreshed on every
 * resume to follow the current login.
 */
package cn.callalin.android.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.utils.ImageLoaderUtils;
import cn.callalin.android.ui.framework.activity.BaseActivity;

public class UserBigAvatarActivity extends BaseActivity {

	private ImageView imageView;
	private Button widgetButton;

	String userId;
	String avatarUrl;

	private String widgetName;

	public static void launch(Activity activity, String userId, String avatarUrl, String widget) {
		Intent intent = new Intent(activity, UserBigAvatarActivity.class);
		intent.putExtra("__user_id__", userId);
		intent.putExtra("__user_avatar__", avatarUrl);
		intent.putExtra("__user_widget__", widget);
		activity.startActivity(intent);
	}

	@Override
	protected boolean isFitsSystemWindow() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.saturn__activity_user_big_avatar);

		if (savedInstanceState != null) {
			this.userId = savedInstanceState.getString("__user_id__");
			this.avatarUrl = savedInstanceState.getString("__user_avatar__");
			this.widgetName = savedInstanceState.getString("__user_widget__");
		} else {
			this.userId = getIntent().getStringExtra("__user_id__");
			this.avatarUrl = getIntent().getStringExtra("__user_avatar__");
			this.widgetName = getIntent().getStringExtra("__user_widget__");
		}

		// Without a user id, the screen closes with a toast and returns before views are looked up
		// or the image loads.
		if (userId == null) {
			finish();
			ToastUtils.showToast("用户ID非法");
			return;
		}

		imageView = (ImageView) findViewById(R.id.avatar);
		widgetButton = (Button) findViewById(R.id.setWidget);

		init();

		loadAvatar();
	}

	private void loadAvatar() {
		// The image is requested only when both the user id and the URL are non-empty.
		if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(avatarUrl)) {
			ImageLoaderUtils.displayImage(imageView, avatarUrl);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("__user_id__", userId);
		outState.putString("__user_avatar__", avatarUrl);
		outState.putString("__user_widget__", widgetName);
	}

	@Override
	protected void onResume() {
		super.onResume();

		updateUI();
	}

	private void updateUI() {
		AuthUser user = AccountManager.getInstance().getCurrentUser();
		// With nobody signed in, the id compares as an empty string, so a non-empty userId is
		// treated as someone else's avatar.
		String uid = user == null ? "" : user.getCallalinId();
		if (!uid.equals(userId)) {
			// For another user, a set widget name offers to use that widget, and otherwise the
			// button points to the widget shop; the owner gets the option to set one.
			if (StringUtils.isNotEmpty(widgetName)) {
				widgetButton.setText("用此头像挂件");
			} else {
				widgetButton.setText("头像挂件商城");
			}
		} else {
			widgetButton.setText("设置头像挂件");
		}

		widgetButton.setOnClickListener(new WelnoNoClickListener(this, user));
	}

	private void init() {
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels));
		findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
	}

	@Override
	public String getStatName() {
		return "头像大图";
	}

}
