/*
 * Lists hot brands. Row views are built in code as HotBrandItemView, and each gets a
 * HotBrandItemPresenter carrying the current hot-brand click listener.
 */
package com.solvino.qichebaojia.lib.carmodels.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.adapter.BaseRecyclerViewAdapter;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.carmodels.presenter.HotBrandItemPresenter;
import com.solvino.qichebaojia.lib.carmodels.view.HotBrandItemView;

import java.util.List;

/**
 * 热门品牌的 adapter
 */
public class HotBrandAdapter extends BaseRecyclerViewAdapter<HotSerialBrandResultEntity> {
    /**
     * This field is read only when newPresenter runs. Presenters built earlier keep the listener
     * they got then, which may be null, so set it before rows are created.
     */
    private HotBrandItemPresenter.OnItemClickListener onHotBrandItemClickListener;

    /**
     * 构造函数
     *
     * @param data 数据
     */
    public HotBrandAdapter(List<HotSerialBrandResultEntity> data) {
        super(data);
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        // The view is built directly rather than inflated, so the cast to HotBrandItemView in
        // newPresenter matches what this method returns.
        return new HotBrandItemView(parent.getContext());
    }

    @Override
    protected BasePresenter newPresenter(View view) {
        HotBrandItemPresenter presenter = new HotBrandItemPresenter((HotBrandItemView) view);
        presenter.setOnItemClickListener(onHotBrandItemClickListener);
        return presenter;
    }

    /**
     * 设置热门品牌点击事件
     *
     * @param onHotBrandItemClickListener 热门品牌点击事件
     */
    public void setOnHotBrandItemClickListener(HotBrandItemPresenter.OnItemClickListener onHotBrandItemClickListener) {
        // Existing presenters are not updated, and only rows created after this call use the new
        // listener.
        this.onHotBrandItemClickListener = onHotBrandItemClickListener;
    }
}
