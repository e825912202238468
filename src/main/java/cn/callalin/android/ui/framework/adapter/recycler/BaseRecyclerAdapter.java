package cn.callalin.android.ui.framework.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

/** RecyclerView adapter whose items are BaseViews bound by BasePresenters. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    protected List<T> dataList = new ArrayList<>();

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void appendData(List<T> more) {
        if (more != null) {
            dataList.addAll(more);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseView view = newView(parent, viewType);
        return new ViewHolder(view, newPresenter(view, viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.presenter != null) {
            holder.presenter.bind((BaseModel) getItem(position));
        }
    }

    protected abstract BaseView newView(ViewGroup parent, int type);

    protected abstract BasePresenter newPresenter(BaseView view, int type);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final BasePresenter presenter;

        public ViewHolder(BaseView view, BasePresenter presenter) {
            super(view.getView());
            this.presenter = presenter;
        }
    }
}
