package cn.callalin.xiaomi.android.wz.activity;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.callalin.xiaomi.android.wz.data.XianxingData;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;

/**
 * Off the UI thread: loads a city's restriction rules for RestrictionNoActivity. A tail-number
 * schedule gives message 1 (the screen hands over to RestrictionRemindActivity), a single rule of
 * type 2 message 2 with that rule, anything else message 0.
 */
class CityCodeTask implements Runnable {

    private final WeakReference<RestrictionNoActivity> ref;
    private final String cityCode;

    CityCodeTask(RestrictionNoActivity activity, String cityCode) {
        this.ref = new WeakReference<RestrictionNoActivity>(activity);
        this.cityCode = cityCode;
    }

    @Override
    public void run() {
        List<XianxingEntity> list = null;
        if (cityCode != null) {
            XianxingData.getInstance().refreshIfExpired(cityCode);
            list = XianxingData.getInstance().getXianxingList(cityCode);
        }
        RestrictionNoActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (list != null && list.size() > 1) {
            Message.obtain(activity.handler, 1).sendToTarget();
        } else if (list != null && list.size() == 1 && list.get(0).getType() == 2) {
            Message.obtain(activity.handler, 2, list.get(0)).sendToTarget();
        } else {
            Message.obtain(activity.handler, 0).sendToTarget();
        }
    }
}
