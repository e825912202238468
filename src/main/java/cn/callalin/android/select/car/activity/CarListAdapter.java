package cn.callalin.android.select.car.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.select.car.model.CarModel;

import java.util.List;

/**
 * One row a brand or series of the picker: its name.
 */
class CarListAdapter extends BaseAdapter {

    private final Context context;
    private final List list;

    CarListAdapter(Context context, SelectCar activity, List list, ListView listView) {
        this.context = context;
        this.list = list;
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
        int pad = CommonUtils.dipToPx(14);
        view.setPadding(pad, pad, pad, pad);
        view.setText(((CarModel) list.get(position)).getName());
        return view;
    }
}
