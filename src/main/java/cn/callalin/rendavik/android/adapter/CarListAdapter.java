package cn.callalin.rendavik.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.rendavik.android.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List of used cars: one row per car with its serial and model name.
 */
public class CarListAdapter extends BaseAdapter {

    private final Context context;
    private final List<CarInfo> data = new ArrayList<>();

    public CarListAdapter(Context context, List<CarInfo> data) {
        this.context = context;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public List<CarInfo> getData() {
        return data;
    }

    public void appendData(List<CarInfo> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void replaceData(List<CarInfo> list) {
        data.clear();
        appendData(list);
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CarInfo car = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(car.seriesName);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(car.modelName);
        return convertView;
    }
}
