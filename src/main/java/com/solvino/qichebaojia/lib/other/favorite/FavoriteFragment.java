/*
 * Shows the favourites tabs, switching the child fragment in one content container each time a tab
 * button is clicked. Tab 0 shows saved series and tab 1 shows saved models; both are created
 * lazily and then reused. Tab 2 builds a used-car favourites list each time, filtered by a price
 * range read from preferences.
 */
package com.solvino.qichebaojia.lib.other.favorite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.rendavik.android.ui.buycar.FavoriteCarListFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.other.favorite.fragments.FavoriteModelsFragment;
import com.solvino.qichebaojia.lib.other.favorite.fragments.FavoriteSerialsFragment;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

public class FavoriteFragment extends TabFragment {
    private View contentView;
    private TabFragment serialsFragment;
    private TabFragment modelsFragment;
    private Fragment secondCarsFragement;
    private TabButtonIndicator tabButtonIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base TabFragment's view is used when it provides one; otherwise the fragment's own
        // favourites layout is inflated.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__favorite_layout_index, container, false);
        }

        // initViews must run after contentView is set, because it looks the tab indicator up
        // inside it.
        initViews();

        showFragment(0);

        return contentView;
    }

    /**
     * Maps a tab position to a child fragment; positions other than 0, 1 and 2 do nothing.
     */
    void showFragment(int i) {
        if (i == 0) {
            if (serialsFragment == null) {
                serialsFragment = new FavoriteSerialsFragment();
                serialsFragment.setTitle("车系");
            }

            getChildFragmentManager().beginTransaction().replace(R.id.fragmentContent, serialsFragment).commit();
        } else if (i == 1) {
            if (modelsFragment == null) {
                modelsFragment = new FavoriteModelsFragment();
                modelsFragment.setTitle("车型");
            }

            getChildFragmentManager().beginTransaction().replace(R.id.fragmentContent, modelsFragment).commit();
        } else if (i == 2) {
            // Parses a saved "low-high" range: "10-20" gives 10 and 20; "5-0" gives 5 and then
            // Integer.MAX_VALUE; "10-" splits to one part, so the defaults 0 and MAX_VALUE stay.
            String lastBjPriceRange = PreferencePriceUtil.getUserInfoPrefs().bjPriceRange().get();

            int lowerPrice = 0;
            int upperPrice = Integer.MAX_VALUE;

            if (!StringUtils.isEmpty(lastBjPriceRange)) {
                String[] lowOrd = lastBjPriceRange.split("-");
                if (lowOrd != null && lowOrd.length == 2) {
                    // Each bound is parsed separately, so "x-20" keeps lower 0 and still takes
                    // upper 20.
                    try {
                        lowerPrice = Integer.parseInt(lowOrd[0]);
                    } catch (NumberFormatException e) {
                        // ignores
                    }
                    try {
                        upperPrice = Integer.parseInt(lowOrd[1]);
                    } catch (NumberFormatException e) {
                        // ignores
                    }

                    // An upper bound of zero counts as no upper limit.
                    if (upperPrice == 0) {
                        upperPrice = Integer.MAX_VALUE;
                    }
                }
            }

            // This tab is rebuilt on every visit, so it always reflects the current saved price
            // range.
            secondCarsFragement = FavoriteCarListFragment.newInstance(false, true, lowerPrice, upperPrice);

            getChildFragmentManager().beginTransaction().replace(R.id.fragmentContent, secondCarsFragement).commit();
        }
    }

    void initViews() {
        tabButtonIndicator = (TabButtonIndicator) contentView.findViewById(R.id.tabButtonIndicator);
        tabButtonIndicator.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {
            @Override
            public void onTabClick(int position, String title) {
                // The clicked tab index is passed straight to showFragment, so indicator order
                // must match the 0/1/2 mapping.
                showFragment(position);
            }
        });
    }

    @Override
    public String getStatName() {
        return "收藏";
    }
}
