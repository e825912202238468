package adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The items of a form table; a subclass draws each row. */
public abstract class CollectorAdapter<T> extends BaseAdapter {
    private List<T> data;

    public CollectorAdapter(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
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
}
