/*
 * Splits used-car entities into ViewPager pages of PAGE_SIZE each, followed by one closing page of
 * a different fragment type.
 */
package cn.callalin.bitauto.choosecarhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.bitauto.choosecarhelper.fragment.DnaErshoucheResultItemFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.DnaErshoucheResultLastItemFragment;
import cn.callalin.bitauto.data.ErshoucheEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车结果
 */
public class DnaErshoucheStatePagerAdapter extends FragmentStatePagerAdapter {

    private static final int PAGE_SIZE = 3;

    private List<ErshoucheEntity> resultList;

    public DnaErshoucheStatePagerAdapter(FragmentManager fm, List<ErshoucheEntity> list) {
        super(fm);
        this.resultList = list;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        // The final position is always the closing page, never a slice.
        int lastPage = this.getCount() - 1;

        if (position == lastPage) {
            fragment = new DnaErshoucheResultLastItemFragment();
        } else {
            int fromIndex = position * PAGE_SIZE;
            int endIndex = Math.min((position + 1) * PAGE_SIZE, resultList.size());
            // subList is a view into resultList, so its items are copied into a separate ArrayList
            // for the fragment. With 7 entities, position 2 takes indices 6 up to min(9, 7) = 7,
            // which is one entity.
            List<ErshoucheEntity> list = resultList.subList(fromIndex, endIndex);
            ArrayList<ErshoucheEntity> paramList = new ArrayList<ErshoucheEntity>();
            paramList.addAll(list);
            fragment = DnaErshoucheResultItemFragment.newInstance(paramList, position);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Rounds up the number of slices and adds the closing page. For example, 7 entities give
        // (7 + 2) / 3 + 1 = 4 pages, and an empty list gives only the closing page.
        return ((this.resultList.size() + PAGE_SIZE - 1) / PAGE_SIZE) + 1;
    }
}
