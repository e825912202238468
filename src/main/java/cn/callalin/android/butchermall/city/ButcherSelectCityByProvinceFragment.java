package cn.callalin.android.butchermall.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.butchermall.base.ButcherBaseFragment;
import cn.callalin.android.butchermall.city.view.CityView;
import cn.callalin.android.butchermall.city.view.SectionView;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.CityEntity;

/**
 * 选择城市: the cities of the province given by name; the one tapped is the result (its name
 * and code under "city_name" and "city_code").
 */
public class ButcherSelectCityByProvinceFragment extends ButcherBaseFragment {

    private String province;
    private LinearLayout cityList;

    @Override
    public void handleExtras(Bundle extras) {
        province = extras.getString("EXTRA_PROVINCE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.tufu__select_city_fragment;
    }

    @Override
    public void initViews() {
        cityList = (LinearLayout) findView(R.id.city_list);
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
                CityView row = new CityView(getActivity());
                row.getCityName().setText(city.getName());
                row.getMore().setVisibility(View.GONE);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("city_name", city.getName());
                        data.putExtra("city_code", city.getId());
                        finishWithResult(Activity.RESULT_OK, data);
                    }
                });
                cityList.addView(row);
            }
        }
    }
}
