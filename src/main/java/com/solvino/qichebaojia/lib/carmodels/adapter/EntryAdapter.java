/*
 * Shows a list of EntryEntity rows. Each row is inflated from mcbd__car_models_header_entry_item
 * and driven by a HeaderEntryItemPresenter. The minimum and maximum price strings fixed at
 * construction go to every presenter, so all rows share one price range.
 */
package com.solvino.qichebaojia.lib.carmodels.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.EntryEntity;
import com.solvino.qichebaojia.lib.base.mvp.adapter.BaseRecyclerViewAdapter;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.carmodels.presenter.HeaderEntryItemPresenter;
import com.solvino.qichebaojia.lib.carmodels.view.HeaderEntryItemView;

import java.util.List;

/**
 * 通用的 Entry 列表（带 Header）的 Adapter
 */
public class EntryAdapter extends BaseRecyclerViewAdapter<EntryEntity> {
    /**
     * Both price fields have no setter, so a different range needs a new adapter.
     */
    private String minPrice; // 最小价格
    private String maxPrice; // 最大价格

    /**
     * 构造通用 Entry 的 Adapter
     *
     * @param data     实体数据
     * @param minPrice 最小价格
     * @param maxPrice 最大价格
     */
    public EntryAdapter(List<EntryEntity> data, String minPrice, String maxPrice) {
        super(data);
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        // The layout's root must implement BaseView here and be a HeaderEntryItemView for the cast
        // in newPresenter.
        return (BaseView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mcbd__car_models_header_entry_item,
                        parent,
                        false
                );
    }

    @Override
    protected BasePresenter newPresenter(View view) {
        // Every row's presenter receives the same two price strings.
        return new HeaderEntryItemPresenter((HeaderEntryItemView) view, minPrice, maxPrice);
    }
}
