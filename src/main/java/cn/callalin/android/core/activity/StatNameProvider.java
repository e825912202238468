package cn.callalin.android.core.activity;

/**
 * 页面统计名
 */
public interface StatNameProvider {
    String getStatName();
}
