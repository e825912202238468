/*
 * Shows the plan-editing fragment with no arguments and closes when that fragment finishes. Unlike
 * the join and reservation pages, it sets no result.
 */
package cn.callalin.android.butchermall.clue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.callback.ButcherPageCallback;

/**
 * 编辑，显示我的购车愿望
 * Activity
 *
 */
public class MyPlanActivity extends ButcherBaseActivity implements ButcherPageCallback {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        showFragment(new MyPlanFragment());
    }

    @Override
    public void onFragmentFinish(Fragment fragment, int action, Intent data) {
        // The action and data from the fragment are ignored, so the caller receives the default
        // cancelled result.
        finish();
    }

    @Override
    public String getStatName() {
        return "我的购车愿望";
    }
}
