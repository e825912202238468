/*
 * Shows a LicenseGuideFragment as the page body with the title bar hidden, and gives it the launch
 * extras as arguments. Every activity result is forwarded to that fragment, so requests made
 * through this activity reach the fragment's handler.
 */
package cn.callalin.xiaomi.android.wz.sollera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.xiaomi.android.wz.sollera.fragment.LicenseGuideFragment;

public class LicenseGuideActivity extends WeizhangActivity {

    private Fragment contentFragment;


    @Override
    protected String getPageTitle() {
        return "车辆认证-添加行驶证";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is hidden, so the text from getPageTitle is not shown here.
        titleView.setVisibility(View.GONE);
        contentFragment = (LicenseGuideFragment) Fragment.instantiate(this,
                LicenseGuideFragment.class.getName(), getIntent().getExtras());
        replaceFragment(contentFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relies on onCreate having run, since contentFragment is assigned only there.
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
