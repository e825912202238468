package cn.callalin.android.optimus.lib.collector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.activity.CityListActivity;
import cn.callalin.android.core.data.CityNameCodeMapping;

/** Picks a city from the city list; holds its code and name. */
public class CityCollector extends Collector {
    private String cityCode;
    private String cityName;
    private boolean showProvince = true;
    private boolean showDistrict = true;

    public CityCollector(Activity activity, int layoutResId, String label, FragmentManager fragmentManager) {
        super(activity, layoutResId, label, fragmentManager);
    }

    public void setShowProvince(boolean showProvince) {
        this.showProvince = showProvince;
    }

    public void setShowDistrict(boolean showDistrict) {
        this.showDistrict = showDistrict;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public boolean hasValue() {
        return !isEmpty(cityCode);
    }

    @Override
    public String getDisplayText() {
        return cityName;
    }

    @Override
    public void onCellClicked() {
        startActivityForResult(new Intent(activity, CityListActivity.class));
    }

    @Override
    protected void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("selected_city") != null) {
            CityNameCodeMapping.CallalinPOI poi = JSON.parseObject(data.getStringExtra("selected_city"), CityNameCodeMapping.CallalinPOI.class);
            if (poi != null) {
                cityCode = poi.code;
                cityName = poi.name;
                notifyChanged();
            }
        }
    }
}
