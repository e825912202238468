package cn.callalin.xiaomi.android.wz.activity;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;
import wz.api.TrafficInfoApi;

/**
 * Off the UI thread: fetches the cities with restriction rules for RestrictionsCityActivity as
 * message 0 with the list, or -1 when the request fails.
 */
class CityListLoadTask implements Runnable {

    private final WeakReference<RestrictionsCityActivity> ref;

    CityListLoadTask(RestrictionsCityActivity activity) {
        this.ref = new WeakReference<RestrictionsCityActivity>(activity);
    }

    @Override
    public void run() {
        List<XianxingEntity> list = null;
        try {
            list = new TrafficInfoApi().getXianxingCityList().getDataArray(XianxingEntity.class);
        } catch (Exception e) {
            Logger.e("限行城市", e);
        }
        RestrictionsCityActivity activity = ref.get();
        if (activity != null && !activity.isFinishing()) {
            Message.obtain(activity.handler, list == null ? -1 : 0, list).sendToTarget();
        }
    }
}
