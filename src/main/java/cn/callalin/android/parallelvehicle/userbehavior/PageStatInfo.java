package cn.callalin.android.parallelvehicle.userbehavior;

/**
 * 页面统计信息
 */
public class PageStatInfo {
}
