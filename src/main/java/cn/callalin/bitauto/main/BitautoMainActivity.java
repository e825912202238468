package cn.callalin.bitauto.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import cn.callalin.bitauto.base.BitautoBaseActivity;

/**
 * Hosts a single BitautoMainFragment, created with a back affordance enabled, as the whole screen
 * content.
 */
public class BitautoMainActivity extends BitautoBaseActivity {
    public static final int REQUEST_CODE_LOCATION = 0;

    @Override
    public void initExtras(Bundle extras) {
    }

    @Override
    public void onCreated() {
        Bundle args = new Bundle();
        args.putBoolean("has_back", true);
        final BitautoMainFragment fragment = (BitautoMainFragment) Fragment.instantiate(this, BitautoMainFragment.class.getName(), args);
        replaceFragment(fragment);
        // Marks the fragment visible right away because it is not inside a pager that would set
        // the hint itself.
        fragment.setUserVisibleHint(true);
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    public String getStatName() {
        return "主页";
    }
}
