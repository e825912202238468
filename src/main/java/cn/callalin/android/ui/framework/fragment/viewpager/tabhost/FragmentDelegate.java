package cn.callalin.android.ui.framework.fragment.viewpager.tabhost;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

/** One page of a TabHostFragment: the fragment class, its arguments and (optionally) its tab. */
public class FragmentDelegate {
    private final PagerSlidingTabStrip.Tab tab;
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle args;

    public FragmentDelegate(Class<? extends Fragment> fragmentClass, Bundle args) {
        this(null, fragmentClass, args);
    }

    public FragmentDelegate(PagerSlidingTabStrip.Tab tab, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    public PagerSlidingTabStrip.Tab getTab() {
        return tab;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getArgs() {
        return args;
    }
}
