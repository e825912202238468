package cn.callalin.android.share.data;

/**
 * 分享渠道（旧版分享接口）
 */
public enum ShareType {
    WeiXin, WeiXinMoment, QQ, QZone, Sina;

    /**
     * 按名称解析（忽略大小写），未知返回 null
     */
    public static ShareType parseByType(String type) {
        for (ShareType shareType : values()) {
            if (shareType.name().equalsIgnoreCase(type)) {
                return shareType;
            }
        }
        return null;
    }
}
