package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.selectcity.SelectCityStartupActivity;

/** A form cell for the user's city, picked on the city screen (not typed when it can't be edited). */
public class CityCollector extends CollectorItem {
    private boolean canEdit = true;
    private String cityCode;
    private String cityName;

    public CityCollector(Activity context, String title, FragmentManager fragmentManager) {
        super(context, title, fragmentManager);
    }

    public CityCollector setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String getDisplayText() {
        return cityName;
    }

    @Override
    public void onCellClicked() {
        Intent intent = new Intent(mContext, SelectCityStartupActivity.class);
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
        launchIntent(intent);
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            cityCode = data.getStringExtra(SelectCityStartupActivity.RESULT_CITY_CODE);
            cityName = data.getStringExtra(SelectCityStartupActivity.RESULT_CITY_NAME);
            notifyItemChanged();
        }
    }
}
