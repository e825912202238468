package cn.callalin.android.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over dataList: subclasses create an item view and fill it with one row.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final List<T> dataList = new ArrayList<T>();
    protected final Context context;
    protected final ListView listView;

    public BaseListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    protected abstract View createView(int position, ViewGroup parent);

    protected abstract void fillView(int position, T data, View itemView);

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView != null ? convertView : createView(position, parent);
        fillView(position, getItem(position), itemView);
        return itemView;
    }
}
