package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;

/**
 * 头条网页分享的内容，以及最近一次分享成功的渠道
 */
public class ShareHelper {
    private static String lastChannel;

    public static void setLastChannel(String channel) {
        lastChannel = channel;
    }

    public static class ShareContent {
        public String shareKey;
        public String shareUrl;
        public String extraText;
        public ShareResource shareResource;
    }
}
