package cn.callalin.xiaomi.android.wz.activity;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.callalin.xiaomi.android.wz.data.XianxingData;

/**
 * Off the UI thread: refreshes the shown city's restriction rules and hands them to
 * RestrictionRemindActivity as message 1 followed by 3, or 4 when none could be had.
 */
class RulesRefreshTask implements Runnable {

    private final WeakReference<RestrictionRemindActivity> ref;

    RulesRefreshTask(RestrictionRemindActivity activity) {
        this.ref = new WeakReference<RestrictionRemindActivity>(activity);
    }

    @Override
    public void run() {
        RestrictionRemindActivity activity = ref.get();
        if (activity == null) {
            return;
        }
        String cityCode = activity.cityCode;
        XianxingData.getInstance().refreshIfExpired(cityCode);
        List list = XianxingData.getInstance().getXianxingList(cityCode);
        if (activity.isFinishing()) {
            return;
        }
        if (list == null || list.size() <= 1) {
            Message.obtain(activity.handler, 4).sendToTarget();
            return;
        }
        Message.obtain(activity.handler, 1, list).sendToTarget();
        Message.obtain(activity.handler, 3).sendToTarget();
    }
}
