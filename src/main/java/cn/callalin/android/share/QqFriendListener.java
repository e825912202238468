package cn.callalin.android.share;

import android.app.Activity;

import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;

/** Shares to QQ 好友. */
class QqFriendListener extends PlatformShareListener {
    QqFriendListener(Activity activity, ShareParams shareParams, PlatformActionListener listener) {
        super(activity, shareParams, listener, "QQ");
    }
}
