/*
 * Opens the serial screen with SerialFragment and does the start-up work it needs: app init in
 * foreground and background, a one-time UV event and a visit count request. finish undoes the
 * entry bookkeeping kept in Constant and, when this is the task's last activity, starts the app's
 * launch screen first.
 */
package cn.callalin.bitauto.carserial;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.once.Once;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.CountUVAddApi;
import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class SerialActivity extends BitautoBaseActivity {

    private int serialId;
    private boolean isMcId;

    public static Intent newIntent(Context context, int serialId, boolean isMcId) {
        Intent intent = new Intent(context, SerialActivity.class);
        intent.putExtra("serial_id", serialId);
        intent.putExtra("is_mc_id", isMcId);
        return intent;
    }

    @Override
    public void initExtras(Bundle extras) {
        serialId = extras.getInt("serial_id");
        isMcId = extras.getBoolean("is_mc_id");
    }

    @Override
    public void onCreated() {
        BitautoInitializer.INSTANCE.initForeground();
        // Foreground init runs inline before the fragment is added; background init is handed to
        // CallalinConfig.execute.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                BitautoInitializer.INSTANCE.initBackground();
            }
        });
        replaceFragment(SerialFragment.newInstance(serialId, isMcId));
        Once.Task.of(this, "bitauto__car_serial_uv").runOnce(new Runnable() {
            @Override
            public void run() {
                StatisticsUtil.onEvent(SerialActivity.this, "车系综述页-UV");
            }
        });
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Failures of the count request are logged and swallowed, so they never escape the
                // runnable.
                try {
                    // 统计车系页访问次数
                    new CountUVAddApi(1).request();
                } catch (Exception e) {
                    Logger.w("Exception", null, e);
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "车系";
    }

    @Override
    public void finish() {
        doBack();
        // Each finish drops the second-entrance count by one; for example 2 becomes 1 and the
        // entrance is kept, while 1 becomes 0 and it is cleared to null.
        Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() - 1);
        if (Constant.getInstance().getSecondEntranceTimes() == 0) {
            Constant.getInstance().setSecondEntrance(null);
        }
        super.finish();
    }

    private void doBack() {
        ActivityManager topManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> take = topManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo info = take.get(0);
        int i = info.numActivities;
        // A top task with at most one activity means closing this screen would leave the task
        // empty, so the package's launch intent is started; a null launch intent skips that.
        if (i <= 1) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
