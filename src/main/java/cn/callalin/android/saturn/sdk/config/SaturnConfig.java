package cn.callalin.android.saturn.sdk.config;

/**
 * 社区页面的宿主配置：首页标题、资料编辑默认显示项、用户点击与个人页的地址
 */
public class SaturnConfig {
    public int defaultItemType;
    public String homeTitle;
    public String userClickUrl;
    public String userPageUrl;
}
