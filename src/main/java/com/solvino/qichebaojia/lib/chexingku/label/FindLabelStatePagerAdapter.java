/*
 * Supplies one FindLabelResultItemFragment per label to a ViewPager, pairing each label with the
 * banner id at the same index. bannerList must therefore hold at least as many entries as list.
 * Page titles come from the label names.
 */
package com.solvino.qichebaojia.lib.chexingku.label;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvino.qichebaojia.lib.api.data.LabelEntity;

import java.util.List;

public class FindLabelStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Integer> bannerList;
    private List<LabelEntity> list;
    public FindLabelStatePagerAdapter(FragmentManager fm,List<Integer> bannerList,List<LabelEntity> list) {
        super(fm);
        this.bannerList = bannerList;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // A page is built from the banner and label at the same index; FragmentStatePagerAdapter
        // may call this again for a page it destroyed earlier.
        return FindLabelResultItemFragment.newInstance(bannerList.get(position),list.get(position));
    }

    @Override
    public int getCount() {
        // The label list alone sets the page count.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses "热门类别" when the label list is null or empty, otherwise the label's name.
        return list == null || list.size() == 0 ?  "热门类别" : list.get(position).getName();
    }
}
