/*
 * Shows whether three share accounts are bound and lets the user manage them. refreshBindStatus
 * looks up the three labels and writes bound or unbound into them, keeping the bound name in each
 * label's tag. onClick sends a bound row to ShareSettingDetail with request 123456, and an unbound
 * row to ShareUtils.bind. An OK result from the detail screen reads the state again.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.resource.ShareIds;
import cn.callalin.android.resource.ShareLayouts;

public class ShareSetting extends Activity implements View.OnClickListener {

	private TextView sinaText;
	private TextView qqText;
	private TextView renrenText;

	/**
	 * Each row is given the bound name as its tag, so tapping a bound row opens its detail screen.
	 */
	final void refreshBindStatus() {
		sinaText = (TextView) findViewById(ShareIds.share_txt_sina);
		qqText = (TextView) findViewById(ShareIds.share_txt_qq);
		renrenText = (TextView) findViewById(ShareIds.share_txt_renren);
		String sinaName = ShareUtils.getBoundName("jiakaobaodian-sina");
		String qqName = ShareUtils.getBoundName("jiakaobaodian-qq");
		String renrenName = ShareUtils.getBoundName("jiakaobaodian-renren");
		showBindStatus(sinaText, sinaName);
		showBindStatus(qqText, qqName);
		showBindStatus(renrenText, renrenName);
	}

	private static void showBindStatus(TextView text, String boundName) {
		if (CommonUtils.isNotEmpty(boundName)) {
			text.setText("已绑定");
			text.setTag(boundName);
		} else {
			text.setText("未绑定");
			// Clearing the tag drops a stale name, so a row that has lost its binding starts the
			// bind flow again.
			text.setTag(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == -1) {
			// Only an OK result (-1) for request 123456 refreshes; backing out of the detail
			// screen leaves the labels as they were.
			if (requestCode == 123456) {
				refreshBindStatus();
			}
		}
	}

	@Override
	public void onClick(View v) {
		String weibo = null;
		Object obj = null;

		int id = v.getId();
		// 点击事件
		if (id == ShareIds.top_back) {
			finish();
			return;
		} else if (id == ShareIds.share_setting_qq) {
			weibo = "jiakaobaodian-qq";
			obj = qqText.getTag();
		} else if (id == ShareIds.share_setting_renren) {
			weibo = "jiakaobaodian-renren";
			obj = renrenText.getTag();
		} else if (id == ShareIds.share_setting_sina) {
			weibo = "jiakaobaodian-sina";
			obj = sinaText.getTag();
		}
		// Only the account rows reach this point.
		Intent i = new Intent(this, ShareSettingDetail.class);
		// The tag holds the nickname as a String, and it is passed along with the account type.
		if (obj != null) {
			i.putExtra("__nick_name__", (String) obj);
			i.putExtra("__weibo_type__", weibo);
			startActivityForResult(i, 123456);
		} else {
			ShareUtils.bind(weibo, this,
					new BindResultCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ShareLayouts.share_setting);
		findViewById(ShareIds.top_back).setOnClickListener(this);
		findViewById(ShareIds.share_setting_qq).setOnClickListener(this);
		findViewById(ShareIds.share_setting_renren).setOnClickListener(this);
		findViewById(ShareIds.share_setting_sina).setOnClickListener(this);
		// refreshBindStatus also assigns the three label fields that onClick reads, so it has to
		// run in onCreate.
		refreshBindStatus();
	}

}
