/*
 * Tabbed browsing history with three tabs sharing the single container fragmentContent: series
 * (0), models (1) and used cars (2). onCreateView gets or inflates the layout, wires the tab
 * indicator and opens the series tab. showFragment swaps the container's child. The series and
 * model fragments are created on first use and kept in fields. The used-car fragment is rebuilt on
 * every visit from the price range saved in preferences.
 */
package com.solvino.qichebaojia.lib.other.zuji;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.rendavik.android.ui.buycar.BrowseHistoryCarListFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.other.zuji.fragments.ZuJiModelsFragment;
import com.solvino.qichebaojia.lib.other.zuji.fragments.ZuJiSerialsFragment;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

/**
 * 车系 车辆 二手车 浏览记录
 *
 */
public class ZuJiFragment extends TabFragment {

    private View contentView;
    private TabButtonIndicator tabButtonIndicator;

    private Fragment secondCarsFragement;
    private TabFragment modelsFragment;
    private TabFragment serialsFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass view is used when it supplies one; otherwise this fragment inflates its
        // own layout.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__zuji_layout_index, container, false);
        }

        // Must run after contentView is set, because it looks up the tab indicator inside it.
        initViews();
        showFragment(0);

        return contentView;
    }

    private void initViews() {
        tabButtonIndicator = (TabButtonIndicator) contentView.findViewById(R.id.tabButtonIndicator);
        tabButtonIndicator.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {
            @Override
            public void onTabClick(int index, String name) {
                // Tab indices go straight to showFragment; any index other than 0, 1 or 2 changes
                // nothing.
                showFragment(index);
            }
        });
    }


    final void showFragment(int position) {
        if (position == 0) {//车系
            // Cached, so selecting the tab again reuses the same fragment instance and its state.
            if (serialsFragment == null) {
                serialsFragment = new ZuJiSerialsFragment();
                serialsFragment.setTitle("车系");
            }

            // The child fragment manager is used because these tabs are nested inside this
            // fragment.
            getChildFragmentManager().beginTransaction().replace(R.id.fragmentContent, serialsFragment).commit();
        } else if (position == 1) {//车型
            if (modelsFragment == null) {
                modelsFragment = new ZuJiModelsFragment();
                modelsFragment.setTitle("车型");
            }

            getChildFragmentManager().beginTransaction().replace(R.id.fragmentContent, modelsFragment).commit();
        } else if (position == 2) {

            //二手车
            String mPriceRange = PreferencePriceUtil.getUserInfoPrefs().bjPriceRange().get();
            // 0 and Integer.MAX_VALUE mean no lower and no upper bound when the preference is
            // empty or malformed.
            int minPrice = 0;
            int maxPrice = Integer.MAX_VALUE;
            if (!StringUtils.isEmpty(mPriceRange)) {
                String[] priceRangeStringArray = mPriceRange.split("-");
                // Exactly two parts are required; a value such as "5" or "5-10-20" keeps both
                // defaults.
                if (priceRangeStringArray != null && priceRangeStringArray.length == 2) {
                    try {
                        // Each bound is parsed on its own, so "abc-20" still yields min 0 and max
                        // 20.
                        minPrice = Integer.parseInt(priceRangeStringArray[0]);
                    } catch (NumberFormatException e) {

                    }

                    try {
                        maxPrice = Integer.parseInt(priceRangeStringArray[1]);
                    } catch (NumberFormatException e) {

                    }
                    // A maximum of 0 means open-ended, so "10-0" becomes 10..Integer.MAX_VALUE.
                    if (maxPrice == 0) {
                        maxPrice = Integer.MAX_VALUE;
                    }
                }
            }

            // A new instance each time, so a price range changed since the last visit takes
            // effect.
            secondCarsFragement = BrowseHistoryCarListFragment.newHistory(false, true, minPrice, maxPrice);

            getChildFragmentManager().beginTransaction().replace(R.id.fragmentContent, secondCarsFragement).commit();
        }
    }

    @Override
    public String getStatName() {
        return "浏览记录";
    }
}
