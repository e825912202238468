/*
 * Pager adapter that fixes two calculator pages, built once in the constructor: index 0 is the
 * full-payment fragment and index 1 is the loan fragment. Page titles come from each fragment's
 * own title, and both pages receive the same from value.
 */
package com.solvino.qichebaojia.lib.app.calculator;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CalculatorIntermediateAdapter extends FragmentStatePagerAdapter {
    private List<CalculatorIntermediateFragment> fragmentList;

    public CalculatorIntermediateAdapter(FragmentManager fm, String from) {
        super(fm);
        fragmentList = new ArrayList<>(2);
        fragmentList.add(CalculatorIntermediateFragment.newInstance(false, from));
        fragmentList.add(CalculatorIntermediateFragment.newInstance(true, from));
    }

    @Override
    public CalculatorIntermediateFragment getItem(int i) {
        // Returns the stored instance instead of creating a new one, which the activity depends on
        // when it calls update on the selected page.
        return fragmentList.get(i);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore the pager may hand back a re-created instance; keep the stored list in step.
        CalculatorIntermediateFragment fragment =
                (CalculatorIntermediateFragment) super.instantiateItem(container, position);
        fragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentList.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
