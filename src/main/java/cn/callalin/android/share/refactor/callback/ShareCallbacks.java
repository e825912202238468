package cn.callalin.android.share.refactor.callback;

import java.util.HashMap;

import cn.callalin.android.share.refactor.ShareManager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class ShareCallbacks {

    /**
     * 分享过程的回调，只需覆盖关心的方法。
     * 带 action 的平台回调会再转给不带 action 的简化版本。
     */
    public abstract static class ShareListener implements PlatformActionListener {

        public void beforeShare(ShareManager.Params params) {
        }

        public void onLoadDataComplete(ShareManager.Params params) {
        }

        public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
            onShareError(params, throwable);
        }

        public void onNotInstall(ShareManager.Params params, Throwable throwable) {
            onShareError(params, throwable);
        }

        public void onShareError(ShareManager.Params params, Throwable throwable) {
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            onComplete(platform);
        }

        public void onComplete(Platform platform) {
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            onShareError(null, throwable);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            onCancel(platform);
        }

        public void onCancel(Platform platform) {
        }
    }
}
