package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.weizhanglib.entity.JiaoguanjuInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row an office where violations are handled: name, address, hours and phone.
 */
public class DisposeListAdapter extends BaseAdapter {

    private final Context context;
    private final List<JiaoguanjuInfoEntity> list = new ArrayList<JiaoguanjuInfoEntity>();

    public DisposeListAdapter(Context context, List<JiaoguanjuInfoEntity> list) {
        this.context = context;
        this.list.addAll(list);
    }

    public void clean() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        view.setPadding(24, 16, 24, 16);
        JiaoguanjuInfoEntity office = list.get(position);
        StringBuilder text = new StringBuilder(String.valueOf(office.getName()));
        if (office.getAddress() != null) {
            text.append('\n').append(office.getAddress());
        }
        if (office.getWorkTime() != null) {
            text.append('\n').append(office.getWorkTime());
        }
        if (office.getPhone() != null) {
            text.append("\n电话：").append(office.getPhone());
        }
        view.setText(text);
        return view;
    }
}
