package cn.callalin.xiaomi.android.wz.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/** Tells how sharing a violation place went. */
class ShareCallback implements PlatformActionListener {

    private final BaseActivity activity;

    ShareCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        activity.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        activity.showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
