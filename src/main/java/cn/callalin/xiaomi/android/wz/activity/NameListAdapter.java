package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of SelectCityActivity that shows each item's name; the subclass says which list.
 */
abstract class NameListAdapter extends BaseAdapter {

    final SelectCityActivity activity;

    NameListAdapter(SelectCityActivity activity) {
        this.activity = activity;
    }

    abstract List<?> items();

    @Override
    public int getCount() {
        return items() == null ? 0 : items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : activity.createListItemView();
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
