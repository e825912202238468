package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The city list of a province in SelectCityActivity.
 */
class CityListAdapter extends NameListAdapter {

    private final ViolationQueryActivity queryActivity;

    CityListAdapter(SelectCityActivity activity) {
        super(activity);
        queryActivity = null;
    }

    /** The cities of the car on the violation screen, then 编辑城市. */
    CityListAdapter(ViolationQueryActivity activity) {
        super(null);
        queryActivity = activity;
    }

    @Override
    List<?> items() {
        return queryActivity != null ? queryActivity.cityNames : activity.currentCities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (queryActivity == null) {
            return super.getView(position, convertView, parent);
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(queryActivity);
        view.setPadding(32, 24, 32, 24);
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
