/*
 * Hosts the car list screen: after the base activity is set up, it builds a MyCarsFragment from
 * the launching intent's extras and shows it as the page content.
 */
package cn.callalin.calmetec.car.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.calmetec.car.fragment.MyCarsFragment;

public class MyCarsActivity extends WeizhangActivity {

    @Override
    protected String getPageTitle() {
        return "我的车辆";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras become the fragment's arguments, and the instance is kept in the
        // inherited contentFragment field.
        contentFragment = (MyCarsFragment) Fragment.instantiate(this, MyCarsFragment.class.getName(), getIntent().getExtras());
        showFragment(contentFragment);
    }
}
