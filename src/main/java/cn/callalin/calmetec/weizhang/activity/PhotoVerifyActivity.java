/*
 * Hosts a verification step: after base setup, it shows a PhotoVerifyFragment whose arguments are
 * the launching intent's extras.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.calmetec.weizhang.fragment.PhotoVerifyFragment;

public class PhotoVerifyActivity extends WeizhangActivity {

    @Override
    protected String getPageTitle() {
        return "注册122手机号验证";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No reference to the fragment is kept, so this activity forwards nothing to it.
        showFragment(Fragment.instantiate(this, PhotoVerifyFragment.class.getName(), getIntent().getExtras()));
    }
}
