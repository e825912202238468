package cn.callalin.android.share.refactor.config;

import cn.callalin.android.core.activity.share.ShareChannel;

/**
 * 分享面板设置：指定渠道时直接分享到该渠道，否则由系统分享面板选择
 */
public class ShareConfig {
    private ShareChannel shareChannel;

    public ShareChannel getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(ShareChannel shareChannel) {
        this.shareChannel = shareChannel;
    }
}
