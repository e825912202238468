/*
 * Settings screen: a WeizhangActivity with a fixed page title whose onCreate places a
 * SettingFragment, created by class name, through showFragment.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.xiaomi.android.wz.settings.SettingFragment;

public class SettingActivity extends WeizhangActivity {
    @Override
    protected String getPageTitle() {
        return "设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showFragment(SettingFragment.instantiate(this,
                SettingFragment.class.getName()));
    }
}
