/*
 * Builds one TabLayout tab per SerialCategory and hides the whole TabLayout when there are none.
 * preBind installs a single listener on the TabLayout that forwards each tab callback to whatever
 * listener setOnTabSelectedListener last stored, so that listener can be set or swapped before or
 * after preBind.
 */
package com.solvino.qichebaojia.lib.serials.overview.presenter;

import android.support.design.widget.TabLayout;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialCategory;

import java.util.List;

/**
 * 车系分类TAB
 */
public class SerialCategoryTabPresenter extends BasePresenter<TabLayout, List<SerialCategory>> {
    public SerialCategoryTabPresenter(TabLayout tabLayout) {
        super(tabLayout);
    }

    @Override
    public void preBind() {
        super.preBind();
        view.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabUnselected(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabReselected(tab);
                }
            }
        });
    }

    @Override
    public void bind(List<SerialCategory> data) {
        // Clears old tabs first so binding again replaces the tabs instead of appending to them; a
        // null list leaves no tabs.
        view.removeAllTabs();

        if (data != null) {
            for (SerialCategory cate : data) {
                TabLayout.Tab tab = view.newTab();
                tab.setText(cate.getCategoryName());
                view.addTab(tab);
            }
        }

        // visible is true when CollectionUtils.isEmpty reports the list empty, and that case hides
        // the TabLayout.
        boolean visible = CollectionUtils.isEmpty(data);
        view.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Null until set; each forwarded callback is skipped while it is null.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener;

    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }
}
