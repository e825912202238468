package cn.callalin.android.share;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.activity.share.ShareChannel;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.android.share.refactor.callback.ShareCallbacks;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 旧版分享接口：转成 refactor.ShareManager 的参数分享，结果回调给 ShareSDK 的监听器
 */
public class ShareManager {
    public static final ShareManager instance = new ShareManager();

    public static ShareManager getInstance() {
        return instance;
    }

    public void init() {
        cn.callalin.android.share.refactor.ShareManager.getInstance().getShareController();
    }

    public void init(Context context) {
        cn.callalin.android.share.refactor.ShareManager.getInstance().init(context);
    }

    public void share(String shareKey, ShareType shareType, Map<String, String> params, PlatformActionListener listener) {
        share(shareKey, toChannel(shareType), params, listener, null, null);
    }

    public void shareSina(String shareKey, Map<String, String> params, PlatformActionListener listener) {
        share(shareKey, ShareType.Sina, params, listener);
    }

    /**
     * 不指定渠道：系统分享面板
     */
    public void share(String shareKey, Map<String, String> params, PlatformActionListener listener) {
        share(shareKey, null, params, listener, null, null);
    }

    public void share(String shareKey, Map<String, String> params, PlatformActionListener listener,
                      String title, String content, boolean showPanel) {
        share(shareKey, showPanel ? null : ShareChannel.WEIXIN_FRIEND, params, listener, title, content);
    }

    private void share(String shareKey, ShareChannel channel, Map<String, String> params,
                       final PlatformActionListener listener, String title, String content) {
        cn.callalin.android.share.refactor.ShareManager.Params shareParams =
                new cn.callalin.android.share.refactor.ShareManager.Params(shareKey);
        shareParams.setExtraParams(params);
        shareParams.setShareChannel(channel);
        shareParams.setShareTitle(title);
        shareParams.setShareContent(content);
        if (params != null) {
            shareParams.setImageUrl(params.get("imageUrl"));
        }
        cn.callalin.android.share.refactor.ShareManager.getInstance().share(shareParams, new ShareCallbacks.ShareListener() {
            @Override
            public void onShareError(cn.callalin.android.share.refactor.ShareManager.Params p, Throwable throwable) {
                if (listener != null) {
                    listener.onError(null, Platform.ACTION_SHARE, throwable);
                }
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                if (listener != null) {
                    listener.onComplete(platform, action, result);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (listener != null) {
                    listener.onError(platform, action, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (listener != null) {
                    listener.onCancel(platform, action);
                }
            }
        });
    }

    private static ShareChannel toChannel(ShareType shareType) {
        switch (shareType) {
            case WeiXin:
                return ShareChannel.WEIXIN_FRIEND;
            case WeiXinMoment:
                return ShareChannel.WEIXIN_MOMENT;
            case QQ:
                return ShareChannel.QQ;
            case QZone:
                return ShareChannel.Q_ZONE;
            default:
                return ShareChannel.SINA;
        }
    }
}
