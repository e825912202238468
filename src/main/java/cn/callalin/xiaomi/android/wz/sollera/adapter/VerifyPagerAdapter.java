package cn.callalin.xiaomi.android.wz.sollera.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 车主认证页的两个标签页，按给定的顺序
 */
public class VerifyPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public VerifyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
