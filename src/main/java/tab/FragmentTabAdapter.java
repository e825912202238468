package tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import adapter.CouponPagerAdapter;

/**
 * Tabs added by fragment class, arguments and title; getFragment gives the page already made at a position.
 */
public class FragmentTabAdapter extends CouponPagerAdapter {

    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentTabAdapter(FragmentManager manager, Context context) {
        super(manager, context);
    }

    public void addTab(Class<? extends Fragment> fragmentClass, Bundle arguments, String title) {
        addPage(fragmentClass, arguments, title);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) item);
        return item;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
