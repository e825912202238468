/*
 * Base class for pages with a title bar and one fragment container. Subclasses supply the title,
 * which also serves as the statistics page name. Each resume may show a reward video ad, and
 * fragment swaps go through the guarded replace below.
 */
package cn.callalin.calmetec.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.ui.framework.activity.BaseActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.views.TitleView;

import calmetec.manager.AdDisplayHelper;

public abstract class WeizhangActivity extends BaseActivity {
    protected TitleView titleView;
    protected View rootView;

    /**
     * Subclasses return false to skip the reward video ad on resume.
     */
    protected boolean shouldTrackOnResume() {
        return true;
    }

    @Override
    public String getStatName() {
        return getPageTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldTrackOnResume()) {
            AdDisplayHelper.showRewardVideoAd(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.calmetec__activity_weizhang;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TitleView) findViewById(R.id.calmetec__title);
        titleView.setTitle(getPageTitle());
        rootView = findViewById(R.id.root_view);
    }

    @Override
    protected void replaceFragment(Fragment fragment, Bundle args, boolean resetIfExist) {
        // Skips the transaction while the activity is finishing, so nothing is committed to a page
        // that is being torn down.
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (args != null) {
            fragment.setArguments(args);
        }
        transaction.replace(R.id.calmetec__container, fragment);
        // With true, back pops to the previous fragment; with false, the old fragment is discarded
        // and leaves no history.
        if (resetIfExist) {
            transaction.addToBackStack(null);
        }
        // Unlike commit(), this does not throw when called after the state has been saved. The
        // transaction may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.handleBack(this);
        super.onBackPressed();
    }

    protected abstract String getPageTitle();
}
