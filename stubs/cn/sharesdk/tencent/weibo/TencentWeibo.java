// Stand-in for MobTech ShareSDK platform cn.sharesdk.tencent.weibo.TencentWeibo.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
    public static final String NAME = "TencentWeibo";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
