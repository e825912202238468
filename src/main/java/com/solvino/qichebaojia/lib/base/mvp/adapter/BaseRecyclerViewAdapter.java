package com.solvino.qichebaojia.lib.base.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * Recycler adapter whose rows are a view plus a presenter; each row's presenter is kept as the
 * view's tag and bound to the row's model.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected List<T> data;

    public BaseRecyclerViewAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract BaseView newView(ViewGroup parent, int viewType);

    protected abstract BasePresenter newPresenter(View view);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = newView(parent, viewType).getView();
        view.setTag(newPresenter(view));
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((BasePresenter) holder.itemView.getTag()).bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
