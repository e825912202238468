package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;

import java.util.List;

/**
 * The city list of a province in SelectCityActivity.
 */
class CityListAdapter extends NameListAdapter {

    private final ViolationQueryActivity queryActivity;
    private WeiZhangListInfoActivity listActivity;

    CityListAdapter(SelectCityActivity activity) {
        super(activity);
        queryActivity = null;
    }

    /** The cities of the car on WeiZhangListInfoActivity. */
    CityListAdapter(WeiZhangListInfoActivity activity) {
        super(null);
        queryActivity = null;
        listActivity = activity;
    }

    /** The cities of the car on the violation screen, then 编辑城市. */
    CityListAdapter(ViolationQueryActivity activity) {
        super(null);
        queryActivity = activity;
    }

    @Override
    List<?> items() {
        if (listActivity != null) {
            return listActivity.cityList;
        }
        return queryActivity != null ? queryActivity.cityNames : activity.currentCities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (queryActivity == null && listActivity == null) {
            return super.getView(position, convertView, parent);
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setPadding(32, 24, 32, 24);
        Object item = getItem(position);
        view.setText(item instanceof VehicleCityEntity ? ((VehicleCityEntity) item).getCityName() : String.valueOf(item));
        return view;
    }
}
