package cn.callalin.android.share;

import android.app.Activity;

import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;

/** Shares to 腾讯微博. */
class QqWeiboListener extends PlatformShareListener {
    QqWeiboListener(Activity activity, ShareParams shareParams, PlatformActionListener listener) {
        super(activity, shareParams, listener, "TencentWeibo");
    }
}
