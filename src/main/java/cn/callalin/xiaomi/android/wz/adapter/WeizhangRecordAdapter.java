package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a violation: time, address, reason, fine and points.
 */
public class WeizhangRecordAdapter extends BaseAdapter {

    private final Context context;
    private List list;

    public WeizhangRecordAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void reset() {
        this.list = new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        view.setTextColor(0xFF333333);
        WeizhangRecordEntity record = (WeizhangRecordEntity) list.get(position);
        view.setText(record.getTime() + "  " + record.getAddress() + "\n" + record.getReason()
                + "  罚款" + record.getFine() + "元  扣" + record.getScore() + "分");
        return view;
    }
}
