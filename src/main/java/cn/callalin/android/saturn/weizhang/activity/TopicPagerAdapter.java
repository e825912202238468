package cn.callalin.android.saturn.weizhang.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the community home, in tab order.
 */
class TopicPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    TopicPagerAdapter(WzCommunityActivity activity, FragmentManager fm, List<Fragment> fragments) {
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
