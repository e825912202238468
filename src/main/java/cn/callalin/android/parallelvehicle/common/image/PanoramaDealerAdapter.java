package cn.callalin.android.parallelvehicle.common.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.PanoramaDealer;

import java.util.ArrayList;
import java.util.List;

/** One row a dealer with a panorama: its name. */
public class PanoramaDealerAdapter extends BaseAdapter {
    private final Context context;
    private final List<PanoramaDealer> data = new ArrayList<>();

    public PanoramaDealerAdapter(Context context, List<PanoramaDealer> data) {
        this.context = context;
        setData(data);
    }

    public void setData(List<PanoramaDealer> list) {
        data.clear();
        addAll(list);
    }

    public void addAll(List<PanoramaDealer> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PanoramaDealer getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.piv__panorama_dealer_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_panorama_dealer_name)).setText(getItem(position).dealerName);
        return convertView;
    }
}
