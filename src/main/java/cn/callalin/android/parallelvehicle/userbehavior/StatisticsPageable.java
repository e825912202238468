package cn.callalin.android.parallelvehicle.userbehavior;

import java.util.Map;

import cn.callalin.android.core.activity.StatNameProvider;

public interface StatisticsPageable extends StatNameProvider {

    boolean isStatEnabled();

    Map<String, Object> getStatisticsKeyProperties();
}
