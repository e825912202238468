package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The city list of a province in SelectCityActivity.
 */
class CityListAdapter extends BaseAdapter {

    private final SelectCityActivity activity;

    CityListAdapter(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.currentCities == null ? 0 : activity.currentCities.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.currentCities.get(position);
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
