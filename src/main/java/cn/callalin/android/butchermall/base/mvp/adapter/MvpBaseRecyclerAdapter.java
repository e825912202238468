/*
 * RecyclerView adapter base that lets each view type bind either through a presenter attached to
 * the holder or through the holder itself. createHolder picks the path from getBindType, and
 * bindHolder later picks it from whether the holder carries a presenter; the item count comes from
 * the list given to setData.
 */
package cn.callalin.android.butchermall.base.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.List;

public abstract class MvpBaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    private List<T> data;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as every holder comes from createHolder, which only produces
        // PresenterViewHolder instances.
        bindHolder((PresenterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected enum BindType {
        PRESENTER,
        VIEW_HOLDER
    }

    public BindType getBindType(int viewType) {
        // By default every view type takes the presenter path; subclasses override this per type
        // to return VIEW_HOLDER.
        return BindType.PRESENTER;
    }

    public PresenterViewHolder createHolder(ViewGroup parent, int viewType) {
        PresenterViewHolder holder;
        if (getBindType(viewType).equals(BindType.VIEW_HOLDER)) {
            holder = createItemViewHolder(parent, viewType);
        } else {
            View itemView = createItemView(parent, viewType);
            BitautoBaseAdapterPresenter presenter = createPresenter(itemView, viewType);
            holder = new PresenterViewHolder(itemView, presenter);
        }
        return holder;
    }

    public void bindHolder(PresenterViewHolder holder, int position) {
        // The choice here depends only on the holder's presenter, not on getBindType, so a holder
        // from createItemViewHolder with a null presenter goes to bindItemViewHolder.
        if (holder.presenter != null) {
            bindPresenter(holder.presenter, position, getItemViewType(position));
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    public void setData(List<T> data) {
        // Only the reference is stored and no change is notified here, so callers must notify the
        // adapter themselves.
        this.data = data;
    }

    protected abstract BitautoBaseAdapterPresenter createPresenter(View itemView, int viewType);

    protected abstract void bindPresenter(BitautoBaseAdapterPresenter presenter, int position, int viewType);

    protected abstract View createItemView(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(PresenterViewHolder holder, int position);

    protected abstract PresenterViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public static class PresenterViewHolder extends RecyclerView.ViewHolder {

        private final BitautoBaseAdapterPresenter presenter;

        public PresenterViewHolder(View itemView, BitautoBaseAdapterPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
        }

    }

}
