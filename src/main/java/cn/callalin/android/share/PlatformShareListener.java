package cn.callalin.android.share;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.share.model.ShareParams;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/** A share panel button: shares the panel's text and link on one platform of the share SDK. */
class PlatformShareListener implements View.OnClickListener {
    private final Activity activity;
    private final ShareParams shareParams;
    private final PlatformActionListener listener;
    private final String platformName;

    PlatformShareListener(Activity activity, ShareParams shareParams, PlatformActionListener listener, String platformName) {
        this.activity = activity;
        this.shareParams = shareParams;
        this.listener = listener;
        this.platformName = platformName;
    }

    @Override
    public void onClick(View v) {
        Platform platform = ShareSDK.getPlatform(activity, platformName);
        platform.setPlatformActionListener(listener);
        Platform.ShareParams params = new Platform.ShareParams();
        params.text = shareParams.shareValue;
        params.url = shareParams.source;
        params.titleUrl = shareParams.source;
        platform.share(params);
    }
}
