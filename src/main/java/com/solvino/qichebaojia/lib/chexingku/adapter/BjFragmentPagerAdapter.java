/*
 * Supplies a view pager with fragments and tab titles from two lists that are set after
 * construction. The pager reads the page count, the fragments and the titles by index, so the
 * title list is expected to line up with the fragment list.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.callalin.android.core.config.CallalinFragment;

import java.util.List;

public class BjFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<CallalinFragment> mFragments;
    private List<String> mTitles;

    public BjFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CallalinFragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getCount() {
        // Until setFragments is called, the pager sees zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    /**
     * @return the mFragments
     */
    public List<CallalinFragment> getFragments() {
        return mFragments;
    }

    /**
     * @param mFragments the mFragments to set
     */
    public void setFragments(List<CallalinFragment> mFragments) {
        this.mFragments = mFragments;
    }

    public void setTitles(List<String> titles) {
        mTitles = titles;
    }
}
