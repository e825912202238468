package cn.callalin.android.share;

import android.app.Activity;

import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;

/** Shares to 微信朋友圈. */
class WeixinFriendListener extends PlatformShareListener {
    WeixinFriendListener(Activity activity, ShareParams shareParams, PlatformActionListener listener) {
        super(activity, shareParams, listener, "WechatMoments");
    }
}
