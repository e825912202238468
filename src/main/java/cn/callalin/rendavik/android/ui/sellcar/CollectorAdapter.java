package cn.callalin.rendavik.android.ui.sellcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.optimus.lib.collector.Collector;

import java.util.List;

/** The cells of a form: each collector draws its own cell. */
public class CollectorAdapter extends BaseAdapter {
    private final Context context;
    private final List<Collector> data;

    public CollectorAdapter(Context context, List<Collector> data) {
        this.context = context;
        this.data = data;
    }

    public List<Collector> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Collector getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(parent);
    }
}
