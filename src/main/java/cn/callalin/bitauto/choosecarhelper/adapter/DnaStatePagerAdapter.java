/*
 * Pages through car series results in a ViewPager, one page per SerialEntity, followed by a
 * closing page of another fragment type.
 */
package cn.callalin.bitauto.choosecarhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.bitauto.choosecarhelper.fragment.DnaResultItemFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.DnaResultLastItemFragment;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class DnaStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<SerialEntity> resultList;

    public DnaStatePagerAdapter(FragmentManager fm, List<SerialEntity> list) {
        super(fm);
        this.resultList = list;
    }

    @Override
    public Fragment getItem(int position) {
        int lastPage = this.getCount() - 1;
        // With 3 results getCount is 4, so positions 0 to 2 show results 0 to 2 and position 3
        // shows the closing page. An empty list shows only that page.
        return position == lastPage ?
                new DnaResultLastItemFragment() :
                DnaResultItemFragment.newInstance(resultList.get(position), position);
    }

    @Override
    public int getCount() {
        // 加上最后一页
        return this.resultList.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged,
        // so results set through setResultList replace the old pages.
        return POSITION_NONE;
    }

    public void setResultList(List<SerialEntity> resultList) {
        // Only swaps the reference; the pager shows the new list once notifyDataSetChanged is
        // called.
        this.resultList = resultList;
    }
}
