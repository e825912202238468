package cn.callalin.android.parallelvehicle.userbehavior;

import java.util.Map;

import cn.callalin.android.core.activity.StatNameProvider;

/**
 * 页面统计：是否统计以及统计的关键属性
 */
public interface BaseStatProvider extends StatNameProvider {

    boolean shouldRecordStatistics();

    Map<String, Object> getStatisticsKeyProperties();
}
