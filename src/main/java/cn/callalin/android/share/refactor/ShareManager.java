package cn.callalin.android.share.refactor;

import android.content.Context;

import java.util.Map;

import cn.callalin.android.core.activity.share.ShareChannel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;
import cn.callalin.android.share.refactor.callback.ShareCallbacks;
import cn.callalin.android.share.refactor.config.ShareConfig;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享入口：补齐分享数据后分享到指定渠道（ShareSDK），没有渠道时用系统分享面板
 */
public class ShareManager {
    private static final ShareManager instance = new ShareManager();
    private ShareController shareController;

    public static ShareManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (shareController == null) {
            ShareSDK.initSDK(context.getApplicationContext());
            shareController = new ShareController(context.getApplicationContext());
        }
    }

    public ShareController getShareController() {
        if (shareController == null) {
            init(CallalinConfig.getContext());
        }
        return shareController;
    }

    public void share(Params params) {
        share(params, new ShareCallbacks.ShareListener() {
        });
    }

    public void share(Context context, Params params, ShareCallbacks.ShareListener listener) {
        init(context);
        share(params, listener);
    }

    public void share(ShareConfig shareConfig, Params params, ShareCallbacks.ShareListener listener) {
        if (shareConfig != null && shareConfig.getShareChannel() != null) {
            params.setShareChannel(shareConfig.getShareChannel());
        }
        share(params, listener);
    }

    public void share(Params params, final ShareCallbacks.ShareListener listener) {
        final ShareController controller = getShareController();
        controller.loadData(params, new ShareCallbacks.ShareListener() {
            @Override
            public void onLoadDataComplete(Params loaded) {
                listener.onLoadDataComplete(loaded);
                controller.share(loaded, listener);
            }

            @Override
            public void onLoadDataError(Params failed, Throwable throwable) {
                listener.onLoadDataError(failed, throwable);
            }
        });
    }

    /**
     * 一次分享的参数
     */
    public static class Params {
        private String shareKey;
        private ShareType shareType = ShareType.SHARE_WEBPAGE;
        private ShareChannel shareChannel;
        private ShareResource shareResource;
        private Map<String, String> extraParams;
        private Object extraData;
        private String shareData;
        private String shareTitle;
        private String shareContent;
        private String shareUrl;
        private String imageUrl;
        private String thumbUrl;
        private String shareImagePath;

        public Params() {
        }

        public Params(String shareKey) {
            this.shareKey = shareKey;
        }

        public String getShareKey() {
            return shareKey;
        }

        public ShareType getShareType() {
            return shareType;
        }

        public void setShareType(ShareType shareType) {
            this.shareType = shareType;
        }

        public ShareChannel getShareChannel() {
            return shareChannel;
        }

        public void setShareChannel(ShareChannel shareChannel) {
            this.shareChannel = shareChannel;
        }

        public ShareResource getShareResource() {
            return shareResource;
        }

        public void setShareResource(ShareResource shareResource) {
            this.shareResource = shareResource;
        }

        public Map<String, String> getExtraParams() {
            return extraParams;
        }

        public void setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
        }

        public Object getExtraData() {
            return extraData;
        }

        public void setExtraData(Object extraData) {
            this.extraData = extraData;
        }

        public String getShareData() {
            return shareData;
        }

        public void setShareData(String shareData) {
            this.shareData = shareData;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getShareImagePath() {
            return shareImagePath;
        }

        public void setShareImagePath(String shareImagePath) {
            this.shareImagePath = shareImagePath;
        }
    }
}
