package cn.callalin.android.saturn.ui;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.StringUtils;

/**
 * Waits for a location fix off the main thread and keeps its city on the SendMsgView.
 */
class LocateTask implements Runnable {
    private final SendMsgView view;

    LocateTask(SendMsgView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.locationState = 2;
        LocationInfo info = LocationManager.requestLocation(10000L);
        if (info != null && StringUtils.isNotEmpty(info.getCityName())) {
            view.location = info.getCityName();
            view.locationState = 1;
            CallalinConfig.postOnUiThread(new LocationTipTask(view, false, "点击添加城市"));
        } else {
            view.locationState = 3;
            CallalinConfig.postOnUiThread(new LocationTipTask(view, false, "定位失败，点击重试"));
        }
    }
}
