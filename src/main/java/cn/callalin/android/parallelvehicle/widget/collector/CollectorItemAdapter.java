package cn.callalin.android.parallelvehicle.widget.collector;

import android.view.View;
import android.view.ViewGroup;

import adapter.CollectorAdapter;

import java.util.List;

/** A form table of collector cells, each drawing its own row. */
public class CollectorItemAdapter extends CollectorAdapter<CollectorItem> {
    public CollectorItemAdapter(List<CollectorItem> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getData().get(position).getCellView(parent);
    }
}
