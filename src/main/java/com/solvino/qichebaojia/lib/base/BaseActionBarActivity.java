/*
 * Base activity that forwards each lifecycle callback it overrides to an interceptor, after the
 * framework's own handling, and routes setContentView through mcbdActivityInterceptor. It also
 * locks the screen to portrait, closes the activity when the home item is chosen and reports
 * whether Wi-Fi is connected. Subclasses that override a callback must call super to keep the
 * forwarding.
 */
package com.solvino.qichebaojia.lib.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivityInterceptor;
import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.utils.NetworkUtils;

import com.solvino.qichebaojia.lib.base.statusbar.McbdActivityInterceptor;
import com.solvino.qichebaojia.lib.base.statusbar.McbdBaseSetContentView;

/**
 * Activity基类
 */
public abstract class BaseActionBarActivity extends AppCompatActivity implements StatNameProvider, McbdBaseSetContentView {
    /**
     * Field initializers run when the activity object is constructed, so both interceptors exist
     * before onCreate calls into them.
     */
    private CallalinActivityInterceptor callalinActivityInterceptor = new CallalinActivityInterceptor(this, this);

    private McbdActivityInterceptor mcbdActivityInterceptor = new McbdActivityInterceptor(this);

    protected BaseActionBarActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callalinActivityInterceptor.onCreate(savedInstanceState);
        // This runs before a subclass sets its layout, provided the subclass calls super.onCreate
        // first, because setContentView hands its work to this interceptor.
        mcbdActivityInterceptor.initInterceptor();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public void setContentView(int layoutResId) {
        // The layout goes to the interceptor rather than straight to AppCompatActivity.
        // superSetContentView is the route to the platform method, because calling setContentView
        // from there would land back in this override.
        mcbdActivityInterceptor.setContentViewReal(layoutResId, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        callalinActivityInterceptor.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callalinActivityInterceptor.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        callalinActivityInterceptor.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        callalinActivityInterceptor.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        callalinActivityInterceptor.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        callalinActivityInterceptor.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        callalinActivityInterceptor.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Falls through to super afterwards, so the platform still sees the selection.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callalinActivityInterceptor.onDestroy();
    }


    // 判断当前wifi是否可用
    public boolean isWifiNetworkAvailable() {
        return NetworkUtils.isWifiConnected();
    }

    @Override
    public void superSetContentView(int layoutResId) {
        super.setContentView(layoutResId);

    }

    @Override
    public void superSetContentView(View view) {
        super.setContentView(view);
    }
}
