package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器：子类只需 createView 创建行、fillView 绑定数据。
 */
public abstract class BaseItemAdapter extends BaseAdapter {
    protected final Context context;
    private final List<Object> dataList = new ArrayList<>();

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createView(position, parent);
        fillView(position, getItem(position), view);
        return view;
    }

    protected abstract View createView(int index, ViewGroup parent);

    protected abstract void fillView(int index, Object data, View view);
}
