/*
 * Supplies a pager with three promotion fragments that share a series, model and entrance page but
 * each sort by a different order, and forwards area changes to all of them. The fragments are
 * built once in the constructor and returned by getItem, so positions, orders and titles stay
 * fixed.
 */
package com.solvino.qichebaojia.lib.app.promotion;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.List;

public class BuyCarPromotionPagerAdapter extends FragmentPagerAdapter {

    private List<BuyCarPromotionFragment> fragmentList = new ArrayList<>(3);

    public BuyCarPromotionPagerAdapter(FragmentManager fm, SerialEntity serialEntity, CarEntity carEntity, EntrancePage.Second prevEntrancePage) {
        super(fm);
        // Positions 0, 1 and 2 get orders 2, 1 and 3; the third tab is the one whose loads ask for
        // location permission.
        fragmentList.add(BuyCarPromotionFragment.newInstance(serialEntity, carEntity, 2, prevEntrancePage));
        fragmentList.add(BuyCarPromotionFragment.newInstance(serialEntity, carEntity, 1, prevEntrancePage));
        fragmentList.add(BuyCarPromotionFragment.newInstance(serialEntity, carEntity, 3, prevEntrancePage));

        for (int i = 0; i < fragmentList.size(); ++i) {
            // Titles come from getPageTitle, so each fragment's statistics name matches its tab
            // label.
            fragmentList.get(i).setTitle(String.valueOf(getPageTitle(i)));
        }
    }

    public void cityChanged() {
        for (BuyCarPromotionFragment fragment : fragmentList) {
            fragment.cityChanged();
        }
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "优惠最大";
        } else if (position == 1) {
            return "询价最多";
        } else if (position == 2) {
            return "离我最近";
        }
        return super.getPageTitle(position);
    }

}
