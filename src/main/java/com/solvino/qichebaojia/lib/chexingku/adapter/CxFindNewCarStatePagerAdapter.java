/*
 * Pages through year and month entries, with one CxkFindNewCarFragment created for each page. The
 * page count is fixed at 10000 and positions wrap modulo the list size, so swiping cycles through
 * the months again and again.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvino.qichebaojia.lib.api.data.FindNewCarTimeEntity;
import com.solvino.qichebaojia.lib.chexingku.CxkFindNewCarFragment;

import java.util.List;

public class CxFindNewCarStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<FindNewCarTimeEntity> timeList;

    public CxFindNewCarStatePagerAdapter(FragmentManager fm, List<FindNewCarTimeEntity> findNewCarTimeEntities) {
        super(fm);
        timeList = findNewCarTimeEntities;
    }

    @Override
    public Fragment getItem(int position) {
        // With 12 entries, position 25 maps to entry 25 % 12 = 1; an empty list makes the modulo
        // throw an ArithmeticException.
        FindNewCarTimeEntity timeEntity = timeList.get(position % timeList.size());
        return CxkFindNewCarFragment.newInstance(timeEntity.getYear(), timeEntity.getMonth());
    }

    @Override
    public int getCount() {
        return 10000;
    }
}
