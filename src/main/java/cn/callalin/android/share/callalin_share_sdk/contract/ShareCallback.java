package cn.callalin.android.share.callalin_share_sdk.contract;

import cn.sharesdk.framework.Platform;

/**
 * 分享结果回调
 */
public interface ShareCallback {
    void onComplete(Platform platform);

    void onError(Platform platform, int errorCode, Throwable throwable);

    void onCancel(Platform platform);
}
