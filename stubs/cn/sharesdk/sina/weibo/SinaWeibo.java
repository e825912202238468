// Stand-in for MobTech ShareSDK platform cn.sharesdk.sina.weibo.SinaWeibo.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
