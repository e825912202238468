/*
 * A RecyclerView adapter base with two binding styles. onCreateViewHolder asks getBindType with
 * the view type, then either lets the subclass build a BaseViewHolder or wraps a new item view and
 * its presenter in one. onBindViewHolder picks the bind hook by whether the holder carries a
 * presenter, so it does not ask for the bind type again. The list from setData or appendData
 * drives getItemCount and getItem.
 */
package cn.callalin.bitauto.base.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;

import java.util.List;

/**
 * <code>RecyclerView.Adapter</code>实现类
 *
 * <pre>
 * 使用方式：
 *      1. 通过{@link #setData(List)}设置数据；
 *      2. 实现{@link #getBindType(int)}，并返回对应的{@link BindType}：
 *          2.1 PRESENTER    需要实现{@link #newItemView(ViewGroup, int)}，需要实现{@link #newItemPresenter(View, int)}；
 *          2.2 VIEW_HOLDER  需实现{@link #doCreateViewHolder(ViewGroup, int)}，需实现{@link #doBindViewHolder(BaseViewHolder, int)}
 *
 * Tips：
 *      实现{@link #getBindType(int)}时，传入的参数是viewType，不能直接调用{@link #getItem(int)}，而是应该通过{@link #getData()}获取，
 *      先判断entity的实际类型，然后返回对应的{@link BindType}；
 *
 * </pre>
 *
 * @param <T>
 */
public abstract class MvpBaseRecyclerAdapter<T> extends RecyclerView.Adapter<MvpBaseRecyclerAdapter.BaseViewHolder> {

    public enum BindType {
        PRESENTER,
        VIEW_HOLDER
    }

    private List<T> data;

    /* ItemView Holder类型 */
    public BindType getBindType(int viewType) {
        // Receives a view type, not a position; the default builds every type with a presenter.
        return BindType.PRESENTER;
    }

    /* 创建RecyclerView的Item */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        BindType bindType = getBindType(viewType);
        if (bindType.equals(BindType.VIEW_HOLDER)) {
            viewHolder = doCreateViewHolder(parent, viewType);
        } else {
            View itemView = newItemView(parent, viewType);
            BitautoBaseAdapterPresenter presenter = newItemPresenter(itemView, viewType);
            viewHolder = new BaseViewHolder(itemView, presenter);
        }
        return viewHolder;
    }

    /* 绑定列表项 */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder's presenter decides the bind hook, so holders from doCreateViewHolder need a
        // null presenter to reach doBindViewHolder.
        if (holder.presenter != null) {
            doBindItem(holder.presenter, position, getItemViewType(position));
        } else {
            doBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as 0 items.
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    /* BaseViewHolder */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final BitautoBaseAdapterPresenter presenter;

        public BaseViewHolder(View itemView, BitautoBaseAdapterPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
        }
    }

    /* 创建ViewHolder（For VIEW_HOLDER类型） */
    protected abstract BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType);

    /* 绑定列表项（For VIEW_HOLDER类型） */
    protected abstract void doBindViewHolder(BaseViewHolder holder, int position);

    /* 创建View（For PRESENTER类型） */
    protected abstract View newItemView(ViewGroup parent, int viewType);

    /* 创建Presenter（For PRESENTER类型） */
    protected abstract BitautoBaseAdapterPresenter newItemPresenter(View itemView, int viewType);

    /* 绑定列表项（For PRESENTER类型） */
    protected abstract void doBindItem(BitautoBaseAdapterPresenter presenter, int position, int viewType);

    /* Getter && Setter */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /* Getter */
    public T getItem(int position) {
        // Returns null on an empty list; otherwise position must lie within the list.
        return CollectionUtils.isEmpty(data) ? null : data.get(position);
    }

    public void appendData(List<T> data) {
        // A null or empty current list is replaced by the given list itself. Otherwise the items
        // are added to the current list, which must be mutable. No change is notified here.
        if (CollectionUtils.isEmpty(this.data)) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
    }
}
