/*
 * Base activity that forwards each lifecycle callback it overrides (create, start, restart,
 * resume, pause, stop, destroy) to a CallalinActivityInterceptor. The interceptor is called right
 * after the framework's own handling of each callback, and every creation locks the screen to
 * portrait.
 */
package cn.callalin.bitauto.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.config.CallalinActivityInterceptor;

public abstract class BaseFragmentActivity extends FragmentActivity implements StatNameProvider {
    /**
     * Built during field initialization, before onCreate runs, with this activity passed as both
     * constructor arguments.
     */
    CallalinActivityInterceptor callalinActivityInterceptor = new CallalinActivityInterceptor(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callalinActivityInterceptor.onCreate(savedInstanceState);
        // Portrait is requested on every creation, after the interceptor has seen onCreate.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callalinActivityInterceptor.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        callalinActivityInterceptor.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        callalinActivityInterceptor.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callalinActivityInterceptor.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        callalinActivityInterceptor.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        callalinActivityInterceptor.onStop();
    }
}
