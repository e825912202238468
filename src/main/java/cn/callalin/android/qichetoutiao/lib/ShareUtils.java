/*
 * Shares a web page through ShareManager in two steps: executeShare first loads share data for the
 * params and, once loaded, shareWithListener performs the share. shareWebPage builds those params
 * from a ShareContent, tagging the URL and the extra data with the current user's callalinId when
 * someone is logged in. Results flow back through the caller's listener, and
 * shareWebPageWithCallback adapts a plain ShareCallback onto that listener.
 */
package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.share.callalin_share_sdk.contract.ShareCallback;
import cn.callalin.android.core.activity.share.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import cn.callalin.android.share.refactor.callback.ShareCallbacks;
import cn.sharesdk.framework.Platform;

public class ShareUtils {

    /**
     * Forwards only completion, error and cancel to the callback, each after the adapter's own
     * handling. Data-load errors and beforeShare are not passed on.
     */
    public static void shareWebPageWithCallback(final ShareHelper.ShareContent shareContent, ShareChannel channel, Map<String, String> params,
                                                final ShareCallback callback) {
        shareWebPage(shareContent, channel, params, new ShareCallbacks.ShareListener() {
            @Override
            public void onComplete(Platform platform) {
                super.onComplete(platform);
                if (callback != null) {
                    callback.onComplete(platform);
                }
            }

            @Override
            public void onError(Platform sharePlatform, int i, Throwable throwable) {
                super.onError(sharePlatform, i, throwable);
                if (callback != null) {
                    callback.onError(sharePlatform, i, throwable);
                }
            }

            @Override
            public void onCancel(Platform sharePlatform) {
                super.onCancel(sharePlatform);
                if (callback != null) {
                    callback.onCancel(sharePlatform);
                }
            }
        });
    }

    public static void shareWebPage(final ShareHelper.ShareContent shareContent, ShareChannel channel,
                                    Map<String, String> params,
                                    final ShareCallbacks.ShareListener shareListener) {
        // shareContent must be non-null, since its shareKey is read first to create the params.
        final ShareManager.Params shareParams = new ShareManager.Params(shareContent.shareKey);
        shareParams.setShareType(ShareType.SHARE_WEBPAGE);
        String callalinID = "";
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // Writes callalinId into the caller's map, so the map is modified. An empty map gets nothing
        // added, and no share data is set below.
        if (authUser != null && CollectionUtils.isNotEmpty(params)) {
            params.put("callalinId", authUser.getCallalinId());
        }
        if (authUser != null && StringUtils.isNotEmpty(shareContent.shareUrl)) {
            // Appends the id to the URL fragment. A URL with no # gains "#callalinId=ID", while one
            // already holding "#p=1" becomes "#p=1&callalinId=ID".
            if (shareContent.shareUrl.contains("#")) {
                callalinID = "&callalinId=" + authUser.getCallalinId();
            } else {
                callalinID = "#callalinId=" + authUser.getCallalinId();
            }
        }
        if (StringUtils.isNotEmpty(shareContent.shareUrl)) {
            shareParams.setShareUrl(shareContent.shareUrl + callalinID);
        }
        if (shareContent.shareResource != null) {
            shareParams.setShareResource(shareContent.shareResource);
        }
        if (CollectionUtils.isNotEmpty(params)) {
            shareParams.setShareData(JSON.toJSONString(params));
        }
        shareParams.setShareChannel(channel);
        if (StringUtils.isNotEmpty(shareContent.extraText)) {
        }
        executeShare(shareParams, shareListener);
    }

    /**
     * Data loading must finish before share runs. On a load failure the user sees a network toast,
     * the listener gets onLoadDataError, and the share is never attempted.
     */
    public static void executeShare(final ShareManager.Params params, final ShareCallbacks.ShareListener shareListener) {
        ShareManager.getInstance().getShareController().loadData(params, new ShareCallbacks.ShareListener() {
            @Override
            public void onLoadDataComplete(ShareManager.Params shareParams) {
                shareWithListener(shareParams, shareListener);
            }

            @Override
            public void onLoadDataError(ShareManager.Params shareParams, Throwable error) {
                ThreadUtils.toast("网络不太好,数据加载失败");
                if (shareListener != null) {
                    shareListener.onLoadDataError(shareParams, error);
                }
            }
        });
    }

    private static void shareWithListener(final ShareManager.Params shareParams, final ShareCallbacks.ShareListener shareListener) {
        ShareManager.getInstance().getShareController().share(shareParams, new ShareCallbacks.ShareListener() {
            @Override
            public void onNotInstall(ShareManager.Params shareParams, Throwable error) {
                ThreadUtils.toast("您手机上没有安装" + shareParams.getShareChannel().title);
            }

            @Override
            public void beforeShare(ShareManager.Params shareParams) {
                if (shareListener != null) {
                    shareListener.beforeShare(shareParams);
                }
            }

            @Override
            public void onComplete(Platform platform) {
                super.onComplete(platform);
                if (shareListener != null) {
                    shareListener.onComplete(platform);
                }
                // Records the platform name after each completed share, or 未知 when the platform is
                // null.
                ShareHelper.setLastChannel(platform == null ? "未知" : platform.getName());
            }

            @Override
            public void onError(Platform sharePlatform, int i, Throwable throwable) {
                super.onError(sharePlatform, i, throwable);
                if (shareListener != null) {
                    shareListener.onError(sharePlatform, i, throwable);
                }
            }

            @Override
            public void onCancel(Platform sharePlatform) {
                super.onCancel(sharePlatform);
                if (shareListener != null) {
                    shareListener.onCancel(sharePlatform);
                }
            }
        });
    }
}
