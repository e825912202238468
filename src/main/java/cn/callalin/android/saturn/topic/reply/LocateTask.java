package cn.callalin.android.saturn.topic.reply;

import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.StringUtils;

/**
 * Waits for a location fix off the main thread and keeps its city on the ReplyBottomView.
 */
class LocateTask implements Runnable {
    private final ReplyBottomView view;

    LocateTask(ReplyBottomView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.locationState = 2;
        LocationInfo info = LocationManager.requestLocation(10000L);
        if (info != null && StringUtils.isNotEmpty(info.getCityName())) {
            view.location = info.getCityName();
            view.locationState = 1;
            view.showLocationTag("点击添加城市", Boolean.FALSE);
        } else {
            view.locationState = 3;
            view.showLocationTag("定位失败，点击重试", Boolean.FALSE);
        }
    }
}
