/*
 * Shows the bound nickname from the __nick_name__ extra, wires the button to DetailSaveListener
 * with the account type from __weibo_type__, and adds a back listener.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.resource.ShareIds;
import cn.callalin.android.resource.ShareLayouts;

public class ShareSettingDetail extends Activity {
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ShareLayouts.share_setting_detail);
		String nickName = getIntent().getStringExtra("__nick_name__");
		String weiboName = getIntent().getStringExtra("__weibo_type__");
		TextView textView = (TextView) findViewById(ShareIds.share_setting_detail_txt);
		textView.setText(nickName);
		View removeBtn = findViewById(ShareIds.share_setting_detail_btn);
		// The account type is the string ShareSetting sent, so the listener acts on the row that
		// was tapped.
		removeBtn
				.setOnClickListener(new DetailSaveListener(this, weiboName));
		findViewById(ShareIds.top_back).setOnClickListener(
				new DetailBackListener(this));
	}
}
