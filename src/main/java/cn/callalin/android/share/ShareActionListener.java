package cn.callalin.android.share;

import java.util.HashMap;

import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** Tells the user how a share from the panel ended; a shared text is kept for next time. */
class ShareActionListener implements PlatformActionListener {
    private final ShareSDKUIActivity activity;
    private final ShareParams shareParams;

    ShareActionListener(ShareSDKUIActivity activity, ShareParams shareParams) {
        this.activity = activity;
        this.shareParams = shareParams;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ShareAuth.storeValue(shareParams.shareValue);
        activity.showToast("分享成功");
        activity.finish();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        activity.showToast("分享失败，请稍后再试！");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        activity.showToast("分享已取消");
    }
}
