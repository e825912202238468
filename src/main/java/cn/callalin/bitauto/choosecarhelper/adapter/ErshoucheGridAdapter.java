package cn.callalin.bitauto.choosecarhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.bitauto.carserial.view.SameSerialErshoucheItemView;
import cn.callalin.bitauto.data.ErshoucheEntity;

import java.util.List;

/**
 * The used cars of one DNA result page, one cell each.
 */
public class ErshoucheGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ErshoucheEntity> list;

    public ErshoucheGridAdapter(Context context, List<ErshoucheEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ErshoucheEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SameSerialErshoucheItemView itemView = convertView instanceof SameSerialErshoucheItemView
                ? (SameSerialErshoucheItemView) convertView : new SameSerialErshoucheItemView(context);
        itemView.setData(getItem(position));
        return itemView;
    }
}
