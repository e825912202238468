/*
 * Hosts the community home screen. start launches it with serialized HomeParams in the intent.
 * onCreate runs config and module initialization before building a HomeFragment from those params.
 * Each later intent replaces the fragment with one built from the new params. The back key goes to
 * the fragment first when it implements BackPressHandler.
 */
package cn.callalin.android.saturn.core.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;

import bootstrap.ConfigInitializer;
import bootstrap.ModuleInitializer;
import bootstrap.NewsInitializer;

import listener.BackPressHandler;

import saturn.ApiEnvironment;

/**
 * 首页
 */
public class HomeActivity extends CallalinActivity {

    private Fragment fragment;

    public static void start(Context context, HomeParams homeParams) {
        // With no params, nothing is launched at all.
        if (homeParams == null) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (homeParams.isClearTop()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(HomeConstants.EXTRA_HOME_PARAMS, homeParams);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_home_refactor);
        // Initialization has to come before the fragment is created, because the home screen reads
        // ApiEnvironment config while building its views.
        initSdks();
        showHomeFragment(getIntent());
        NewsInitializer.getInstance().request(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A delivered intent rebuilds the whole home fragment from that intent's params, not just
        // the current one.
        showHomeFragment(intent);
    }

    private void showHomeFragment(Intent intent) {
        fragment = HomeFragment.newInstance(this, getHomeParams(intent));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    private HomeParams getHomeParams(Intent intent) {
        // Returns null when the extra is absent; HomeFragment.newInstance then stores no params.
        return (HomeParams) intent.getSerializableExtra(HomeConstants.EXTRA_HOME_PARAMS);
    }

    @Override
    public String getStatName() {
        return ApiEnvironment.getInstance().getConfig().homeTitle;
    }

    private void initSdks() {
        ConfigInitializer.init();
        ModuleInitializer.init();
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back behaviour unless the fragment is a BackPressHandler whose
        // onBackPressed returns true to consume the press.
        if (fragment == null || !(fragment instanceof BackPressHandler) || !((BackPressHandler) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

}
