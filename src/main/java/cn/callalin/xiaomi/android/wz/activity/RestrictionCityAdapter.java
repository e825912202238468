package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;

/**
 * The cities with restriction rules in RestrictionsCityActivity, one name a row.
 */
class RestrictionCityAdapter extends BaseAdapter {

    private final RestrictionsCityActivity activity;

    RestrictionCityAdapter(RestrictionsCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.cities == null ? 0 : activity.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : activity.createCityItemView();
        textView.setText(((XianxingEntity) getItem(position)).getCityName());
        return textView;
    }
}
