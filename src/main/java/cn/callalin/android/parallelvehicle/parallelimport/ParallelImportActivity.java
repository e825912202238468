/*
 * Hosts the parallel-import home page: a titled toolbar screen whose content area holds one
 * HomeFragment created with hide_topbar set. Saved fragment state is discarded whenever the
 * activity saves its state.
 */
package cn.callalin.android.parallelvehicle.parallelimport;

import android.os.Bundle;

import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;

public class ParallelImportActivity extends ParallelImportBaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__parallel_import_activity;
    }

    @Override
    protected void readExtras(Bundle bundle) {

    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("平行之家");
        // The navigation icon is cleared unless a subclass overrides showBackButton to return
        // true.
        if (!showBackButton() && toolbar != null) {
            toolbar.setNavigationIcon(null);
        }

        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putBoolean("hide_topbar", true);
        homeFragment.setArguments(args);

        // The net result of replace, hide and then show is that homeFragment ends up visible in
        // fl_content. commitAllowingStateLoss lets the commit go ahead after state has been saved,
        // where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, homeFragment)
                .hide(homeFragment)
                .show(homeFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean useToolbar() {
        return true;
    }

    /**
     * Override point for subclasses; returning false here removes the back icon.
     */
    protected boolean showBackButton() {
        return false;
    }

    @Override
    public String getStatName() {
        return "平行进口车首页";
    }

    @Override
    public boolean shouldRecordStatistics() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // drop saved fragment state so the fragment is recreated fresh
        if (outState != null) {
            // The support FragmentManager keeps its fragments under this key. With it removed, no
            // fragment is restored on recreation and initViews adds a new HomeFragment.
            outState.remove("android:support:fragments");
        }
    }
}
