package cn.callalin.android.share;

import android.app.Activity;

import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;

/** Shares to 新浪微博. */
class SinaWeiboListener extends PlatformShareListener {
    SinaWeiboListener(Activity activity, ShareParams shareParams, PlatformActionListener listener) {
        super(activity, shareParams, listener, "SinaWeibo");
    }
}
