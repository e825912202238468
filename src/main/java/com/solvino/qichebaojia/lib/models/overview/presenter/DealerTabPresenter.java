/*
 * Shows a list of strings as tabs in a TabLayout and forwards tab events to a listener that can be
 * swapped at any time. preBind installs one fixed listener on the view that looks up the current
 * onTabSelectedListener on every event. As a result, setOnTabSelectedListener takes effect whether
 * it is called before or after preBind, and a null listener simply drops events. bind rebuilds the
 * tabs from the data.
 */
package com.solvino.qichebaojia.lib.models.overview.presenter;

import android.support.design.widget.TabLayout;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * 经销商tab动态展示处理类
 *
 */
public class DealerTabPresenter extends BasePresenter<TabLayout, List<String>> {

    TabLayout.OnTabSelectedListener onTabSelectedListener;

    public DealerTabPresenter(TabLayout view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();

        view.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (onTabSelectedListener != null)
                    onTabSelectedListener.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (onTabSelectedListener != null)
                    onTabSelectedListener.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (onTabSelectedListener != null)
                    onTabSelectedListener.onTabReselected(tab);
            }
        });
    }

    @Override
    public void bind(List<String> data) {
        // Clears old tabs first, so a null or empty list leaves the layout with no tabs and
        // repeated binds never duplicate entries.
        view.removeAllTabs();

        if (!CollectionUtils.isEmpty(data)) {
            for (String item : data)
                view.addTab(view.newTab().setText(item));
        }
    }

    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener l) {
        this.onTabSelectedListener = l;
    }

    public TabLayout.OnTabSelectedListener getOnTabSelectedListener() {
        return onTabSelectedListener;
    }

}
