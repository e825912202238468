package cn.callalin.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** ListView adapter over mList; subclasses build a row for one item in getItemView. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> mList;

    public BaseListAdapter(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
    }

    public void setDataList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(mList.get(position), position, convertView, parent);
    }

    public abstract View getItemView(T item, int position, View convertView, ViewGroup parent);
}
