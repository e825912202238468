package cn.callalin.android.feedback.lib;

import cn.callalin.android.core.activity.StatNameProvider;

/**
 * 带统计页面名的反馈页面
 */
public interface StatPage extends StatNameProvider {
}
