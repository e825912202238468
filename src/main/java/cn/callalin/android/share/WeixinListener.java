package cn.callalin.android.share;

import android.app.Activity;

import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;

/** Shares to 微信. */
class WeixinListener extends PlatformShareListener {
    WeixinListener(Activity activity, ShareParams shareParams, PlatformActionListener listener) {
        super(activity, shareParams, listener, "Wechat");
    }
}
