package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;

/**
 * The violation screen's city list: a city is queried at once, the last entry (编辑城市) opens the
 * car form.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

    private final ViolationQueryActivity activity;
    private final PopupWindow popupWindow;

    private WeiZhangListInfoActivity listActivity;

    CityItemClickListener(ViolationQueryActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    /** On WeiZhangListInfoActivity a city picked becomes the current one and is queried. */
    CityItemClickListener(WeiZhangListInfoActivity listActivity) {
        this(null, listActivity.cityPopup);
        this.listActivity = listActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        if (listActivity != null) {
            listActivity.currentCity = listActivity.cityList.get(position);
            listActivity.tvRight.setText(listActivity.currentCity.getCityName());
            listActivity.refreshIfOnline();
            return;
        }
        if (position == activity.cityNames.size() - 1) {
            Intent intent = new Intent(activity, EditCarsActivity.class);
            intent.putExtra("carno", activity.carno);
            intent.putExtra("carType", activity.carType);
            activity.startActivity(intent);
            return;
        }
        Object name = activity.cityNames.get(position);
        for (Object o : activity.cities) {
            VehicleCityEntity city = (VehicleCityEntity) o;
            if (city.getCityName() != null && city.getCityName().equals(name)) {
                activity.mainCity = city;
                activity.cityName = city.getCityName();
                activity.cityButton.setText(activity.cityName);
                activity.forceRefresh = true;
                activity.firstLoad = true;
                activity.initData();
            }
        }
    }
}
