package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.weizhanglib.entity.AddressStatEntity;

import java.util.List;

/**
 * The kinds of violation at one place, most frequent first as given; shows the first count rows.
 */
public class ViolationTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List<AddressStatEntity> list;
    private int count;

    public ViolationTypeAdapter(Context context, List<AddressStatEntity> list, int count) {
        this.context = context;
        this.list = list;
        this.count = count;
    }

    /** Lets go of the statistics once the screen closes. */
    public void clean() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Math.min(count, list.size());
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(0, 8, 0, 8);
        AddressStatEntity stat = list.get(position);
        view.setText(stat.getRule() + "  " + stat.getCount() + "次  " + Math.round(stat.getRate()) + "%");
        return view;
    }
}
