/*
 * Pager adapter that serves a list of TabFragment pages given through setFragments. Page titles
 * come from setTitles when that list is non-empty and otherwise from each fragment's getTitle.
 * Until setFragments is called, getCount reports 0 pages.
 */
package com.solvino.qichebaojia.lib.xuanche.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import java.util.List;

public class XuancheTabFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List< TabFragment > mFragments;
    private List< String > mTitles;

    public XuancheTabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public TabFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty titles list is indexed by page position, so it needs one entry for each
        // fragment.
        if (mTitles == null || mTitles.size() == 0) {
            return mFragments.get(position).getTitle();
        } else {
            return mTitles.get(position);
        }
    }

    @Override
    public int getCount() {
        // A null fragment list counts as no pages, so the pager asks for no items before
        // setFragments is called.
        return mFragments == null ? 0 : mFragments.size();
    }

    public List<TabFragment> getFragments() {
        return mFragments;
    }

    public void setFragments(List<TabFragment> fragments) {
        this.mFragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.mTitles = titles;
    }
}
