package com.solvino.qichebaojia.lib.app.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.List;

/**
 * List adapter over one row layout: subclasses name the layout and fill a row through a holder
 * that caches its looked-up views.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> dataList;
    private UserBehaviorStatProviderA statProvider;

    public SimpleBaseAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    /** statProvider: the page whose name and properties the rows' click events carry. */
    public SimpleBaseAdapter(UserBehaviorStatProviderA statProvider, Context context, List<T> dataList) {
        this(context, dataList);
        this.statProvider = statProvider;
    }

    public UserBehaviorStatProviderA getStatProvider() {
        return statProvider;
    }

    /** Appends a further page of rows. */
    public void addAll(List<T> list) {
        if (dataList == null) {
            dataList = new java.util.ArrayList<>();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
