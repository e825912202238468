/*
 * Builds share requests for tag and topic detail pages, hands them to ShareManager, and reacts to
 * the outcome with toasts, statistics events, an event-bus post and a background server report.
 * Topic shares take one of two paths. The direct path calls ShareManager.share and can forward
 * callbacks to a caller's listener. The WEIXIN_MOMENT path first loads share data behind a loading
 * dialog through the ShareController and then shares in doShare. Every topic request is labelled
 * with a static share source, computed at class load and replaceable through setShareSource. Title
 * and content fall back on each other, so when one is set the other is filled from it.
 */
package cn.callalin.android.saturn.core.utils;

import android.app.Activity;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.core.event.ShareTopicSuccessEvent;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.saturn.core.ui.LoadingDialog;
import cn.callalin.android.share.callalin_share_sdk.resource.ImageResources;
import cn.callalin.android.core.activity.share.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.im.utils.IMSaturnStatistics;
import cn.callalin.android.saturn.api.TopicApi;
import event.EventBus;
import cn.sharesdk.framework.Platform;
import cn.callalin.android.share.refactor.ShareController;
import cn.callalin.android.share.refactor.callback.ShareCallbacks.ShareListener;

import java.io.Serializable;

public class SaturnShareUtils {

    /**
     * Mutable source label read through getDefaultShareSource for every topic share. A value from
     * setShareSource holds until buildShareSource runs again.
     */
    private static String shareSource;

    static {
        // Runs at class load, so the first topic share already has a computed source.
        buildShareSource();
    }

    public static void setShareSource(String shareSource) {
        SaturnShareUtils.shareSource = shareSource;
    }

    public static String getShareSource() {
        return shareSource;
    }

    public static String buildShareSource() {
        // Debug builds use a fixed prefix instead of the app channel. For example, a channel "abc"
        // gives "abc-saturn-topic-detail".
        shareSource = (CallalinConfig.isDebug() ? "jiakaobaodian" : AppUtils.getChannel()) + "-saturn-topic-detail";
        return shareSource;
    }

    /**
     * Shares a tag as a webpage. The serializable extra data carries the tag title, an invitation
     * line built around the title, and the tag id as a string. Only the success path records
     * statistics and analytics.
     */
    public static void shareTagDetail(
            final String shareIconUrl,
            final long tagId,
            final long tagCategory,
            final String tagTitle) {
        IMSaturnStatistics.doEvent("标签页－点击分享");
        ShareManager shareManager = ShareManager.getInstance();
        // The tag source is rebuilt from the channel on every call, so setShareSource has no
        // effect on tag shares.
        ShareManager.Params params = new ShareManager.Params(AppUtils.getChannel() + "-saturn-tag-detail");
        params.setShareType(ShareType.SHARE_WEBPAGE);
        params.setExtraData(new TagDetailShareData(tagTitle, "我正在参加#" + tagTitle + "活动，一起来玩玩吧～", tagId + ""));
        // If the icon URL is null or empty, no resource is attached and the share goes out without
        // an image.
        if (StringUtils.isNotEmpty(shareIconUrl)) {
            params.setShareResource(ImageResources.fromPath(shareIconUrl));
        }
        shareManager.share(params, new ShareListener() {
            @Override
            public void onComplete(Platform sharePlatform) {
                ThreadUtils.toast("分享成功");
                IMSaturnStatistics.doEvent("标签页－点击分享－分享成功");
                // Any exception thrown by the analytics call is caught and printed, so a logging
                // failure after the toast cannot escape this callback.
                try {
                    IMSaturnStatistics.doEvent("标签页-点击分享-分享成功", String.valueOf(tagId), String.valueOf(tagCategory));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotInstall(ShareManager.Params params, Throwable throwable) {
                ThreadUtils.toast("未安装客户端,分享失败");
            }

            @Override
            public void onCancel(Platform sharePlatform) {
                ThreadUtils.toast("分享取消");
            }

            @Override
            public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                ThreadUtils.toast("当前无网络连接,无法分享哟!");
            }
        });
    }

    public static void shareTopicDetail(String pageName, TopicDetailDataService topicDetailDataService, boolean isWeixinMoment) {
        shareTopicDetail(pageName, topicDetailDataService, isWeixinMoment, null);
    }

    /**
     * Overrides the topic content if needed, takes a thumbnail, builds a ShareContent and routes
     * it to one of the two share paths.
     */
    public static void shareTopicDetail(String pageName, TopicDetailDataService topicDetailDataService, boolean isWeixinMoment, ShareListener shareListener) {
        // Writes the misc inner text into the service's own TopicDetailJsonData object, so the
        // replaced content remains after this call returns.
        if (StringUtils.isNotEmpty(topicDetailDataService.getMiscInnerText())) {
            topicDetailDataService.getTopicDetailJsonData().setContent(topicDetailDataService.getMiscInnerText());
        }
        TopicDetailJsonData topicDetailJsonData = topicDetailDataService.getTopicDetailJsonData();
        String thumbUrl = null;
        // The thumbnail is the first image's URL. With no images it stays null, and the later
        // share sets no resource.
        if (CollectionUtils.isNotEmpty(topicDetailJsonData.getImageList())) {
            thumbUrl = topicDetailJsonData.getImageList().get(0).getList().getUrl();
        }
        String shareContent = topicDetailJsonData.getContent();

        // The moment path never receives shareListener, so caller callbacks fire only on the
        // direct path.
        if (isWeixinMoment) {
            SaturnShareUtils.shareToWeixinMoment(
                    new ShareContent(topicDetailJsonData.getTopicId(), topicDetailJsonData.getWebId(), pageName, topicDetailJsonData.getTitle(), shareContent, thumbUrl, topicDetailJsonData.getShareUrl(), topicDetailJsonData.getTopicType())
            );
        } else {
            shareContentWithCallback(new ShareContent(topicDetailJsonData.getTopicId(), topicDetailJsonData.getWebId(), pageName, topicDetailJsonData.getTitle(), shareContent, thumbUrl, topicDetailJsonData.getShareUrl(), topicDetailJsonData.getTopicType()), shareListener);
        }
    }

    /**
     * Records a click event named after the page, resolves the title and body, caps the body
     * length and shares through ShareManager. Its listener forwards complete, error, not-installed
     * and before-share events to the optional caller listener.
     */
    private static void shareContentWithCallback(final ShareContent shareContent, final ShareListener shareListener) {
        IMSaturnStatistics.doEvent((shareContent.pageName + "-点击分享"));
        // Example: with title "" and content "Hello", both title and body become "Hello". If both
        // are empty, both stay empty.
        String shareTitle = StringUtils.isEmpty(shareContent.title) ? shareContent.content : shareContent.title;
        String shareContentText = StringUtils.isEmpty(shareContent.content) ? shareTitle : shareContent.content;
        // 分享内容最多保留 100 个字符
        if (shareContentText != null && shareContentText.length() > 100) {
            // Only the body is cut, and length counts UTF-16 chars. The title keeps its full
            // length, and a null body skips the check.
            shareContentText = shareContentText.substring(0, 100);
        }
        ShareManager.Params params = new ShareManager.Params(getDefaultShareSource());
        params.setShareType(ShareType.SHARE_WEBPAGE);
        params.setShareTitle(shareTitle);
        params.setShareContent(shareContentText);
        if (StringUtils.isNotEmpty(shareContent.imagePath)) {
            params.setShareResource(ImageResources.fromPath(shareContent.imagePath));
        }
        params.setShareUrl(shareContent.shareUrl);
        params.setExtraData(new TopicDetailShareData(shareContent.webId, shareTitle));
        // Cancel and load-data errors only show a toast; they are never forwarded to
        // shareListener.
        ShareManager.getInstance().share(params, new ShareListener() {
            @Override
            public void onComplete(Platform sharePlatform) {
                EventBus.post(new ShareTopicSuccessEvent());
                ThreadUtils.toast("分享成功");
                // Reported here whatever topicId holds, whereas doShare reports only ids greater
                // than 0.
                reportTopicShared(shareContent.topicId);
                if (shareListener != null) {
                    shareListener.onComplete(sharePlatform);
                }
            }

            @Override
            public void onError(Platform sharePlatform, int errorCode, Throwable throwable) {
                ExceptionLogger.e(throwable);
                if (shareListener != null) {
                    shareListener.onError(sharePlatform, errorCode, throwable);
                }
            }

            @Override
            public void onNotInstall(ShareManager.Params params, Throwable throwable) {
                ThreadUtils.toast("未安装客户端,分享失败");
                if (shareListener != null) {
                    shareListener.onNotInstall(params, throwable);
                }
            }

            @Override
            public void onLoadDataComplete(ShareManager.Params params) {
            }

            @Override
            public void onCancel(Platform sharePlatform) {
                ThreadUtils.toast("分享取消");
            }

            @Override
            public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                ThreadUtils.toast("当前无网络连接,无法分享哟!");
            }

            @Override
            public void beforeShare(ShareManager.Params params) {
                // The caller sees the params before the SINA adjustment below, so any content it
                // sets still gets the URL appended.
                if (shareListener != null) {
                    shareListener.beforeShare(params);
                }
                if (params.getShareChannel() == ShareChannel.SINA) {
                    // Example: body "Nice" becomes "Nice", a newline, then the share URL, because
                    // this channel gets the link inside the text.
                    params.setShareContent(params.getShareContent() + "\n" + params.getShareUrl());
                }
            }
        });
    }

    /**
     * Uses the same title and body fallback as the direct path but does not cap the body at 100
     * chars. The channel is fixed in advance, and the share runs through the load-then-share flow.
     */
    public static void shareToWeixinMoment(final ShareContent shareContent) {
        String shareTitle = StringUtils.isEmpty(shareContent.title) ? shareContent.content : shareContent.title;
        String shareContentText = StringUtils.isEmpty(shareContent.content) ? shareTitle : shareContent.content;
        IMSaturnStatistics.doEvent((shareContent.pageName + "-点击分享微信"));
        ShareManager.Params params = new ShareManager.Params(getDefaultShareSource());
        params.setShareType(ShareType.SHARE_WEBPAGE);
        params.setShareTitle(shareTitle);
        params.setShareContent(shareContentText);
        if (StringUtils.isNotEmpty(shareContent.imagePath)) {
            params.setShareResource(ImageResources.fromPath(shareContent.imagePath));
        }
        params.setShareUrl(shareContent.shareUrl);
        params.setExtraData(new TopicDetailShareData(shareContent.webId, shareTitle));
        // Setting this channel here is what makes doShare's beforeShare rewrite the title with
        // buildShareTitle.
        params.setShareChannel(ShareChannel.WEIXIN_MOMENT);

        shareWithLoading(params, shareContent);
    }

    /**
     * Needs the current Activity to host the loading dialog. If there is none, the method returns
     * without loading or sharing and no callback fires.
     */
    private static void shareWithLoading(ShareManager.Params params, final ShareData2 shareData) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            final ShareController controller = ShareManager.getInstance().getShareController();
            final LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.showLoading("请稍等...");
            // 先加载分享数据，加载完成后再分享
            controller.loadData(params, new ShareListener() {
                @Override
                public void onLoadDataComplete(ShareManager.Params params) {
                    loadingDialog.dismiss();
                    doShare(controller, params, shareData);
                }

                @Override
                public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                    // On a load error the dialog stays open in its network-error state and doShare
                    // is never reached.
                    loadingDialog.showNetworkError();
                }
            });
        }
    }

    /**
     * Shares on the same controller that loaded the data. Success posts ShareTopicSuccessEvent,
     * shows a toast and reports the topic, while failures only log or show a toast.
     */
    private static void doShare(ShareController controller, ShareManager.Params params, final ShareData2 shareData) {
        controller.share(params, new ShareListener() {
            @Override
            public void onComplete(Platform sharePlatform) {
                EventBus.post(new ShareTopicSuccessEvent());
                ThreadUtils.toast("分享成功");
                // ShareData2 has no fields, so the topic id is available only after this type
                // check; ids of 0 or below are not reported.
                if (shareData instanceof ShareContent &&
                        ((ShareContent) shareData).topicId > 0) {
                    reportTopicShared(((ShareContent) shareData).topicId);
                }
            }

            @Override
            public void onError(Platform sharePlatform, int errorCode, Throwable throwable) {
                ExceptionLogger.e(throwable);
            }

            @Override
            public void onNotInstall(ShareManager.Params params, Throwable throwable) {
                ThreadUtils.toast("未安装客户端,分享失败");
            }

            @Override
            public void onLoadDataComplete(ShareManager.Params params) {
            }

            @Override
            public void onCancel(Platform sharePlatform) {
                ThreadUtils.toast("分享取消");
            }

            @Override
            public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                ThreadUtils.toast("当前无网络连接,无法分享哟!");
            }

            @Override
            public void beforeShare(ShareManager.Params params) {
                if (params.getShareChannel() == ShareChannel.WEIXIN_MOMENT) {
                    params.setShareTitle(buildShareTitle(params.getShareTitle(), params.getShareContent()));
                }
            }
        });
    }

    /**
     * Runs the report through CallalinConfig.execute so the network call leaves the calling thread.
     * API, HTTP and internal exceptions are printed and swallowed, so no share callback ever sees
     * them.
     */
    private static void reportTopicShared(final long topicId) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new TopicApi().reportTopicShared(topicId);
                } catch (InternalException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                } catch (HttpException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Prefers the title and falls back to the content. Example: a 25-char title becomes its first
     * 20 chars, then "... | ", then the app name; if both are empty the result is the app name
     * alone.
     */
    private static String buildShareTitle(String title, String content) {
        String shareTitle = content;
        if (!StringUtils.isEmpty(title)) {
            shareTitle = title;
        }
        String result = "";
        if (StringUtils.isNotEmpty(shareTitle)) {
            if (shareTitle.length() > 20) {
                shareTitle = shareTitle.substring(0, 20) + "...";
            }
            result = shareTitle + " | ";
            result += AppUtils.getAppName();
        } else {
            result = AppUtils.getAppName();
        }
        return result;
    }

    private static String getDefaultShareSource() {
        return getShareSource();
    }

    /**
     * Base type with no members, so doShare can accept payloads other than ShareContent.
     */
    public static class ShareData2 {
    }

    /**
     * Plain holder with public mutable fields, filled once from topic detail data. Its topicType
     * is stored but not read by the share code here.
     */
    public static class ShareContent extends ShareData2 {
        public long topicId;
        public String webId;
        public String pageName;
        public String title;
        public String content;
        public String imagePath;
        public String shareUrl;
        public int topicType;

        public ShareContent(long topicId, String webId, String pageName, String title, String content, String imagePath, String shareUrl, int topicType) {
            this.topicId = topicId;
            this.webId = webId;
            this.pageName = pageName;
            this.title = title;
            this.content = content;
            this.imagePath = imagePath;
            this.shareUrl = shareUrl;
            this.topicType = topicType;
        }
    }

    /**
     * Serializable extra data for topic shares. Callers pass the topic's webId as id and the
     * resolved share title as title.
     */
    public static class TopicDetailShareData implements Serializable {
        public String id;
        public String title;

        public TopicDetailShareData(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }
    /**
     * Serializable extra data for tag shares. The constructor replaces the "" defaults, and url is
     * a fixed prefix plus the tag id string.
     */
    public static class TagDetailShareData implements Serializable {
        public String title = "";
        public String description = "";
        public String url = "";

        public TagDetailShareData(String title, String description, String tagId) {
            this.title = title;
            this.description = description;
            this.url = "http://app.example/tag/detail?tagId=" + tagId;
        }
    }
}
