package refresh;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.xiaomi.android.wz.utils.WzUtils;

/**
 * Refreshes of the home screen's data: the city's weather and restrictions when due on resume,
 * and the whole violation tab after a login.
 */
public class HomeRefresher {

    private HomeRefresher() {
    }

    public static void refreshOnResume() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                WzUtils.prepareHomeData();
            }
        });
    }

    public static void refreshOnLogin() {
        LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                .sendBroadcast(new Intent("com.android.wz.ACTION_UPDATE"));
    }
}
