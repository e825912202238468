/*
 * Shows the parallel-import home screen by embedding a HomeFragment under this activity's own top
 * bar. launch builds the intent, initViews installs the fragment into fl_content, and
 * onSaveInstanceState drops saved fragment state so every creation builds its fragment through
 * initViews again.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.parallelimport.HomeFragment;

/**
 * Hosts a single HomeFragment and supplies the top bar for it.
 */
public class HomePageActivity extends BaseActivity {

    /**
     * Starts this screen from any Context; a non-Activity context has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added only in that case.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, HomePageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__homepage_activity;
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("平行之家");

        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        // The fragment is told to hide its own top bar, because hasTopBar makes this activity
        // supply one.
        args.putBoolean("hide_topbar", true);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .hide(fragment)
                .show(fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean hasTopBar() {
        return true;
    }

    @Override
    protected boolean shouldShowTopBarDivider() {
        return false;
    }

    @Override
    public String getStatName() {
        return "平行进口车首页";
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 不保存 Fragment 状态
        if (outState != null) {
            // Removing the support library's saved-fragments key means a recreated activity
            // restores no fragments, leaving the fresh HomeFragment from initViews as the only
            // one.
            outState.remove("android:support:fragments");
        }
    }
}
