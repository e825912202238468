package cn.callalin.bitauto.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.bitauto.R;

import cn.callalin.bitauto.base.BitautoBaseActivity;

/**
 * Hosts a single BitautoMainFragment, created with a back affordance enabled, as the whole screen
 * content.
 */
public class BitautoMainActivity extends BitautoBaseActivity {
    public static final int REQUEST_CODE_LOCATION = 0;
    private BitautoMainFragment fragment;

    @Override
    public void initExtras(Bundle extras) {
    }

    @Override
    public void onCreated() {
        Bundle args = new Bundle();
        args.putBoolean("has_back", true);
        fragment = (BitautoMainFragment) Fragment.instantiate(this, BitautoMainFragment.class.getName(), args);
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

    /** Shows the car library tab. */
    public void toCxk() {
        fragment.selectTab(0, null);
    }

    /** While false the tab pager ignores swipes, so a drawer inside a tab can take them. */
    public void setViewPagerScrollable(final boolean scrollable) {
        View pager = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.ui_framework__view_pager);
        if (pager != null) {
            pager.setOnTouchListener(scrollable ? null : new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /** The hub registers no phone receiver; each cut-price screen holds its own. */
    public void unregisterThePhoneReceiver() {
    }
}
