package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;

import cn.callalin.android.selectcity.SelectCityStartupActivity;

/** A form cell for the user's city, picked on the city screen (not typed when it can't be edited). */
public class CityCollector extends CollectorItem {
    private boolean canEdit = true;
    private String cityCode;
    private String cityName;
    private String cityHint;
    private boolean optionEnabled;

    public CityCollector(Activity context, String title, FragmentManager fragmentManager) {
        super(context, title, fragmentManager);
    }

    public CityCollector setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        return this;
    }

    public CityCollector setCityHint(String cityHint) {
        this.cityHint = cityHint;
        return this;
    }

    /** Whether the city screen offers the whole country as a choice. */
    public CityCollector setOptionEnabled(boolean optionEnabled) {
        this.optionEnabled = optionEnabled;
        return this;
    }

    @Override
    protected void bindCellView(View cellView) {
        super.bindCellView(cellView);
        ((TextView) cellView.findViewById(R.id.tv_collector_value)).setHint(cityHint);
    }

    public CityCollector setHint(String hint) {
        return setCityHint(hint);
    }

    public CityCollector setRequired(boolean required) {
        setOptional(!required);
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public void clearValue() {
        cityCode = cityName = null;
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
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", optionEnabled);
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
