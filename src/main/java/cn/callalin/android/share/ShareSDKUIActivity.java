/*
 * Shows a share panel for the ShareParams passed in the share_params extra. An empty shareValue is
 * filled first from ShareAuth's stored value and then from fallbackValue. setupShareButtons
 * converts the source when asked, then gives six platform buttons listeners that share one
 * ShareActionListener, plus a cancel listener. showToast posts through a main-looper handler, so
 * it can be called from any thread.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.resource.ShareIds;
import cn.callalin.android.resource.ShareLayouts;
import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;

public class ShareSDKUIActivity extends Activity {
	Handler handler;
	int icon;

	/**
	 * 初始化按钮点击事件
	 */
	private void setupShareButtons(Context context, ShareParams shareParams) {
		// 分享事件监听
		PlatformActionListener listener = createPlatformListener(context,
				shareParams);
		// If conversion throws, the exception is printed and source keeps its old value, because
		// the assignment never happens.
		if (shareParams.convertSource) {
			// 分享前先转换分享源
			try {
				shareParams.source = ShareAuth.convert(context,
						shareParams.source);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 分享到QQ好友
		findViewById(ShareIds.share_qq_friend).setOnClickListener(
				new QqFriendListener(this, shareParams, listener));
		// 分享到腾讯微博
		findViewById(ShareIds.share_qq_weibo).setOnClickListener(
				new QqWeiboListener(this, shareParams, listener));
		// 分享到QQ空间
		findViewById(ShareIds.share_qzone).setOnClickListener(
				new QzoneListener(this, shareParams, listener));
		// 分享到新浪微博
		findViewById(ShareIds.share_sina_weibo).setOnClickListener(
				new SinaWeiboListener(this, shareParams, listener));
		// 分享到微信
		findViewById(ShareIds.share_weixin).setOnClickListener(
				new WeixinListener(this, shareParams, listener));
		// 分享到微信朋友
		findViewById(ShareIds.share_weixin_friend).setOnClickListener(
				new WeixinFriendListener(this, shareParams, listener));
		// 取消分享
		findViewById(ShareIds.share_cancel).setOnClickListener(
				new ShareCancelListener(this));
	}

	/**
	 * 创建平台事物监听
	 */
	private PlatformActionListener createPlatformListener(Context context,
			ShareParams shareParams) {
		// The context argument is not used; the listener is tied to this activity.
		return new ShareActionListener(this, shareParams);
	}

	final void showToast(String text) {
		Runnable runnable = new ShareToastRunnable(this, text);
		handler.post(runnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ShareLayouts.weibo_share_ui);
		// The handler is created before setupShareButtons, so it exists before any listener can
		// call showToast.
		handler = new Handler(Looper.getMainLooper());
		// share_params must be present, since its shareValue is read right away.
		ShareParams shareParams = (ShareParams) getIntent()
				.getSerializableExtra("share_params");
		if (CommonUtils.isEmpty(shareParams.shareValue)) {// 为空时先取已保存的值, 再取备用值
			String storedValue = ShareAuth.getStoredValue();
			if (CommonUtils.isEmpty(storedValue)) {
				shareParams.shareValue = shareParams.fallbackValue;
			} else {
				shareParams.shareValue = storedValue;
			}
		}

		// The icon falls back to -1 when no share_icon_id extra is given.
		icon = getIntent().getIntExtra("share_icon_id", -1);
		setupShareButtons(this, shareParams);
	}

}
