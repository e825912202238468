package com.solvino.qichebaojia.lib.app.configuration;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The compared cars side by side, two to a screen: series, model and guide price of each.
 */
public class CarPagerAdapter extends PagerAdapter {
    private final ViewPager pager;
    private final boolean clickable;
    private final List<CarEntity> carList = new ArrayList<>();

    /**
     * @param clickable whether the pages take clicks (a share picture shows them only)
     */
    public CarPagerAdapter(ViewPager pager, boolean clickable) {
        this.pager = pager;
        this.clickable = clickable;
    }

    public void setCarList(List<CarEntity> list) {
        carList.clear();
        if (list != null) {
            carList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carList.size();
    }

    @Override
    public float getPageWidth(int position) {
        return 0.5f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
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

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
