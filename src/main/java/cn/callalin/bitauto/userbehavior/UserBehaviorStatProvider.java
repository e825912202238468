/*
 * Contract a screen implements so the statistics code can time and tag it. It reports whether to
 * record at all, whether the screen sits in a view pager, and its key properties for the page map.
 * It also exposes its lifecycle state and the interceptor and child provider used to pass
 * visibility on.
 */
package cn.callalin.bitauto.userbehavior;

import cn.callalin.android.core.activity.StatNameProvider;

import java.util.Map;

public interface UserBehaviorStatProvider extends StatNameProvider {

    enum PlaceMode {
        NORMAL,
        VIEW_PAGER
    }

    boolean isStatistic();

    PlaceMode getPlaceMode();

    Map<String, Object> getStatisticsKeyProperties();

    void onResume();

    void onPause();

    boolean isResumed();

    void setUserVisibleHint(boolean isVisibleToUser);

    UserBehaviorInterceptor getUserBehaviorInterceptor();

    /**
     * May return null, in which case the interceptor passes nothing on.
     */
    UserBehaviorStatProvider getCurrentChildPauseStatProvider();

}
