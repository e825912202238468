/*
 * Hosts the dealer community screen: it sets the title and places a CompanyCommunityFragment,
 * created with newInstance(true), into fl_content. The activity reads no extras and loads no data
 * itself.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.os.Bundle;

import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;

/**
 * 车商圈页
 */
public class CompanyCommunityActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.piv__single_framelayout_activity;
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("车商圈");

        CompanyCommunityFragment fragment = CompanyCommunityFragment.newInstance(true);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved.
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
    public String getStatName() {
        return "车商圈";
    }
}
