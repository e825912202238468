package cn.callalin.android.butchermall.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.CityEntity;

/**
 * 选择省份: one row per province of the area data; a province opens its cities, and the city
 * chosen there is this page's result.
 */
public class ButcherSelectCityFragment extends CityListFragment {

    private static final int REQUEST_CITY = 1;

    private int type;

    @Override
    public void handleExtras(Bundle extras) {
        type = extras.getInt("__type");
    }

    @Override
    public void initData() {
        for (final CityEntity province : BitAutoAreaManager.getInstance().getCityEntities()) {
            addRow(province.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(ButcherSelectCityByProvinceActivity.createIntent(type, province.getName()), REQUEST_CITY);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK) {
            finishWithResult(resultCode, data);
        }
    }
}
