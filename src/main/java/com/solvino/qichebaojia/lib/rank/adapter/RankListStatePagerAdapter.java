/*
 * Supplies one RankListContentFragment page per PriceRange, built from the range, an isSales flag
 * and the current rank type, and titled with the range's priceTag.
 */
package com.solvino.qichebaojia.lib.rank.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvino.qichebaojia.lib.data.PriceRange;
import com.solvino.qichebaojia.lib.rank.RankListContentFragment;

import java.util.List;

/**
 * 按价格区间分页的排行列表 Adapter
 */
public class RankListStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<PriceRange> priceRanges;
    private int type;

    public RankListStatePagerAdapter(FragmentManager fm, List<PriceRange> priceRanges, int type) {
        super(fm);
        this.priceRanges = priceRanges;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Only pages created after this call get the new type; existing page fragments keep theirs.
     */
    public void setType(int type) {
        this.type = type;

    }

    @Override
    public Fragment getItem(int position) {
        // isSales is true only for page 0.
        boolean isSales = (position == 0);
        PriceRange priceRange = priceRanges.get(position);
        //type 0:销售榜 1:关注榜 2:降价榜
        return RankListContentFragment.newInstance(priceRange, isSales, type);
    }

    @Override
    public int getCount() {
        return priceRanges.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return priceRanges.get(position).priceTag;
    }
}
