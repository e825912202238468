package cn.callalin.rendavik.android.lib.compare;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.adapter.HalfPagerAdapter;
import cn.callalin.rendavik.android.lib.R;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.utils.NumberUtils;

/**
 * The compared used cars, two to a screen: title and price of each; a click on one goes to the
 * listener.
 */
public class CarPagerAdapter extends HalfPagerAdapter<CarInfo> {
    private OnCarListener onCarListener;

    public CarPagerAdapter(ViewPager pager) {
        super(pager);
    }

    public void setOnCarListener(OnCarListener onCarListener) {
        this.onCarListener = onCarListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CarInfo car = carList.get(position);
        View view = LayoutInflater.from(pager.getContext()).inflate(R.layout.optimus__composite_compare_car_item, container, false);
        ((TextView) view.findViewById(R.id.tv_composite_compare_car_name)).setText(car.title != null ? car.title : car.seriesName);
        ((TextView) view.findViewById(R.id.tv_composite_compare_car_price)).setText(
                car.price == null ? "" : NumberUtils.formatDecimal(car.price / 10000f, 2) + "万");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCarListener != null) {
                    onCarListener.onCarClick(car);
                }
            }
        });
        container.addView(view);
        return view;
    }

    public interface OnCarListener {
        void onCarClick(CarInfo car);
    }
}
