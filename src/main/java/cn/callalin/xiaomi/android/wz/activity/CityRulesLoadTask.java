package cn.callalin.xiaomi.android.wz.activity;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.callalin.xiaomi.android.wz.data.XianxingData;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;

/**
 * Off the UI thread: loads the rules of a newly picked city for RestrictionRemindActivity. A day by
 * day schedule becomes the shown city (message 1); a single type 2 rule opens the rule screen
 * (message 2); a city without restriction gives message 0, a failed load message 4.
 */
class CityRulesLoadTask implements Runnable {

    private final WeakReference<RestrictionRemindActivity> ref;
    private final String cityCode;

    CityRulesLoadTask(RestrictionRemindActivity activity, String cityCode) {
        this.ref = new WeakReference<RestrictionRemindActivity>(activity);
        this.cityCode = cityCode;
    }

    @Override
    public void run() {
        XianxingData.getInstance().refreshIfExpired(cityCode);
        List<XianxingEntity> list = XianxingData.getInstance().getXianxingList(cityCode);
        RestrictionRemindActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (list == null || list.isEmpty()) {
            Message.obtain(activity.handler, 4).sendToTarget();
        } else if (list.size() > 1) {
            activity.cityCode = cityCode;
            Message.obtain(activity.handler, 1, list).sendToTarget();
        } else if (list.get(0).getType() == 2) {
            Message.obtain(activity.handler, 2, list.get(0)).sendToTarget();
        } else {
            Message.obtain(activity.handler, 0).sendToTarget();
        }
    }
}
