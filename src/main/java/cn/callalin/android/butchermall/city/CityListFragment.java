package cn.callalin.android.butchermall.city;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.butchermall.base.ButcherBaseFragment;
import cn.callalin.android.butchermall.city.view.CityView;
import cn.callalin.android.tufumall.lib.R;

/**
 * The mall's city page: a list of tappable rows, one a province or city name.
 */
public abstract class CityListFragment extends ButcherBaseFragment {

    protected LinearLayout cityList;

    @Override
    public int getLayoutId() {
        return R.layout.tufu__select_city_fragment;
    }

    @Override
    public void initViews() {
        cityList = (LinearLayout) findView(R.id.city_list);
    }

    protected CityView addRow(String name, View.OnClickListener onClick) {
        CityView row = new CityView(getActivity());
        row.getCityName().setText(name);
        row.setOnClickListener(onClick);
        cityList.addView(row);
        return row;
    }
}
