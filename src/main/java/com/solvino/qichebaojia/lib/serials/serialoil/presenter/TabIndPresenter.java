package com.solvino.qichebaojia.lib.serials.serialoil.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.callalin.android.wuhan.widget.TabButtonIndicator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.oildetail.NewOilConsumptionDetailFragment;
import com.solvino.qichebaojia.lib.serials.oilranklist.NewOilConsumptionRankListFragment;

import java.util.ArrayList;
import java.util.List;

public class TabIndPresenter extends BasePresenter<TabButtonIndicator, Object> {
    private final FragmentManager fragmentManager;
    private int serialId;
    private boolean isElectric;
    private Fragment fragment1;
    private Fragment fragment2;

    public TabIndPresenter(TabButtonIndicator view, FragmentManager fragmentManager) {
        super(view);
        this.fragmentManager = fragmentManager;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setElectric(boolean electric) {
        isElectric = electric;
    }

    /**
     * Tab 0 is the consumption detail, tab 1 the competitors' ranking.
     */
    @Override
    public void bind(Object model) {
        List<String> tabList = new ArrayList<String>();
        tabList.add((isElectric ? "电" : "油") + "耗详解");
        tabList.add("竞争车" + (isElectric ? "电" : "油") + "耗排行");
        view.setTabTexts(tabList);
        view.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {
            @Override
            public void onTabClick(int index, String text) {
                if (index == 0) {
                    showFragment1();
                } else if (index == 1) {
                    showFragment2();
                }
            }
        });
    }

    public void showFragment1() {
        if (fragment1 == null) {
            fragment1 = newTab(new NewOilConsumptionDetailFragment());
        }
        show(fragment1, fragment2);
    }

    public void showFragment2() {
        if (fragment2 == null) {
            fragment2 = newTab(new NewOilConsumptionRankListFragment());
        }
        show(fragment2, fragment1);
    }

    private Fragment newTab(Fragment fragment) {
        Bundle args = new Bundle();
        args.putInt("serialId", serialId);
        args.putBoolean("isElectric", isElectric);
        fragment.setArguments(args);
        return fragment;
    }

    private void show(Fragment shown, Fragment hidden) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (hidden != null) {
            transaction.hide(hidden);
        }
        if (shown.isAdded()) {
            transaction.show(shown);
        } else {
            transaction.add(R.id.contentLayout, shown);
        }
        transaction.commitAllowingStateLoss();
    }
}
