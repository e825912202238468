package cn.callalin.android.optimus.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A list adapter over mList; subclasses draw one item. */
public abstract class BaseListAdapter<T> extends cn.callalin.android.ui.adapter.BaseListAdapter<T> {
    protected Context mContext;

    public BaseListAdapter(List<T> list) {
        super(list);
    }

    public BaseListAdapter(Context context, List<T> list) {
        this(list);
        this.mContext = context;
    }

    public void replaceAll(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public List<T> getData() {
        return mList;
    }

    public void setData(List<T> list) {
        setDataList(list);
    }

    @Override
    public View getItemView(T item, int position, View convertView, ViewGroup parent) {
        return getView(item, position, convertView, parent);
    }

    public abstract View getView(T item, int position, View convertView, ViewGroup parent);
}
