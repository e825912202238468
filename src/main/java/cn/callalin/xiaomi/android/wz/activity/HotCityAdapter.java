package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The hot-city grid of SelectCityActivity; its items are city names.
 */
class HotCityAdapter extends BaseAdapter {

    private static final String[] HOT_CITIES = {"北京", "上海", "广州", "深圳", "天津", "重庆",
            "杭州", "南京", "苏州", "成都", "武汉", "西安"};

    private final SelectCityActivity activity;

    HotCityAdapter(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return HOT_CITIES.length;
    }

    @Override
    public Object getItem(int position) {
        return HOT_CITIES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : activity.createHotCityView();
        view.setText(HOT_CITIES[position]);
        return view;
    }
}
