package com.solvino.qichebaojia.lib.app.configuration;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.adapter.HalfPagerAdapter;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/**
 * The compared cars side by side, two to a screen: series, model and guide price of each.
 */
public class CarPagerAdapter extends HalfPagerAdapter<CarEntity> {
    private final boolean clickable;

    /**
     * @param clickable whether the pages take clicks (a share picture shows them only)
     */
    public CarPagerAdapter(ViewPager pager, boolean clickable) {
        super(pager);
        this.clickable = clickable;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CarEntity car = carList.get(position);
        View view = LayoutInflater.from(pager.getContext()).inflate(R.layout.mcbd__composite_compare_car_item, container, false);
        ((TextView) view.findViewById(R.id.tv_composite_compare_car_serial)).setText(car.getSerialName());
        String name = car.getName();
        if (StringUtils.isNotEmpty(car.getYear())) {
            name = car.getYear() + "款 " + name;
        }
        ((TextView) view.findViewById(R.id.tv_composite_compare_car_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_composite_compare_car_price)).setText(McbdUtils.formatPriceWithW(car.getPrice()));
        view.setClickable(clickable);
        container.addView(view);
        return view;
    }
}
