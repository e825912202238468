package cn.callalin.android.butchermall.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.butchermall.city.view.CityView;
import cn.callalin.android.butchermall.city.view.SectionView;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.CityEntity;

/**
 * 选择城市: the cities of the province given by name; the one tapped is the result (its name
 * and code under "city_name" and "city_code").
 */
public class ButcherSelectCityByProvinceFragment extends CityListFragment {

    private String province;

    @Override
    public void handleExtras(Bundle extras) {
        province = extras.getString("EXTRA_PROVINCE");
    }

    @Override
    public void initData() {
        SectionView section = new SectionView(getActivity());
        section.setText(province);
        cityList.addView(section);
        for (CityEntity entity : BitAutoAreaManager.getInstance().getCityEntities()) {
            if (!entity.getName().equals(province)) {
                continue;
            }
            for (final CityEntity city : entity.getList()) {
                CityView row = addRow(city.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("city_name", city.getName());
                        data.putExtra("city_code", city.getId());
                        finishWithResult(Activity.RESULT_OK, data);
                    }
                });
                row.getMore().setVisibility(View.GONE);
            }
        }
    }
}
