package com.solvino.qichebaojia.lib.chexingku.label;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvino.qichebaojia.lib.api.data.LabelEntity;

import java.util.List;

/**
 * Pages through the labels in a loop: positions wrap modulo the label count, so swiping moves past
 * the last label back to the first.
 */
public class XuancheLabelStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> colorList;
    private List<LabelEntity> list;
    private boolean isFromLabel = true;

    public XuancheLabelStatePagerAdapter(FragmentManager fm, List<String> colorList, List<LabelEntity> list, boolean isFromLabel) {
        super(fm);
        this.colorList = colorList;
        this.list = list;
        this.isFromLabel = isFromLabel;
    }

    @Override
    public Fragment getItem(int position) {
        // Each color is picked at the same index as its label, so colorList must hold at least as
        // many entries as list. Example: with 3 labels, position 4 shows label 1 and names label 2
        // as next.
        return XuancheLabelResultItemFragment.newInstance(colorList.get(position % list.size()), list.get(position % list.size()), list.get((position + 1) % list.size()).getName(), isFromLabel);
    }

    @Override
    public int getCount() {
        // A large fixed count lets the user keep swiping and still wrap. A single label gets just
        // one page. An empty list gets no pages, since the modulo in getItem would divide by zero.
        return list.isEmpty() ? 0 : (list.size() != 1 ? 10000 : 1);
    }


}
