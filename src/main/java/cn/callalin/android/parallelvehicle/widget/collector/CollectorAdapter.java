package cn.callalin.android.parallelvehicle.widget.collector;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.adapter.DataAdapter;

import java.util.ArrayList;
import java.util.List;

/** The cells of a form table; each cell draws its own row. */
public class CollectorAdapter<T extends ImageCollectorItem> extends DataAdapter<T> {
    public CollectorAdapter(List<T> data) {
        super(data);
    }

    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
    }

    /** The first cell with this label, or null. */
    public T findByLabel(String label) {
        for (T item : data) {
            if (TextUtils.equals(item.getLabel(), label)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getCellView(parent);
    }
}
