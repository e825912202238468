/*
 * Base activity that supplies a fixed statistics name and, only when CallalinConfig.isDebug() is
 * true, reports its create, resume and destroy steps to the ActivityDebugMonitor instance obtained
 * for this activity.
 */
package cn.callalin.android.parallelvehicle.base;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.parallelvehicle.utils.ActivityDebugMonitor;

public class ParallelVehicleActivity extends CallalinActivity {

    @Override
    public String getStatName() {
        // Fixed Chinese label; subclasses of ParallelImportBaseActivity also use it as the screen
        // title.
        return "平行进口车";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CallalinConfig.isDebug()) {
            ActivityDebugMonitor.getInstance(this).onActivityCreated(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (CallalinConfig.isDebug()) {
            ActivityDebugMonitor.getInstance(this).onActivityResumed(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Destruction is reported before super.onDestroy, while the activity has not yet run its
        // own teardown.
        if (CallalinConfig.isDebug()) {
            ActivityDebugMonitor.getInstance(this).onActivityDestroyed(this);
        }

        super.onDestroy();
    }
}
