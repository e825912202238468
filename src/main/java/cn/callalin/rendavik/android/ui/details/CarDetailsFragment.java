package cn.callalin.rendavik.android.ui.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.optimus.lib.R;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.utils.NumberUtils;

/**
 * The native details of one used car (argument "_car_info"): name, price in ten thousand yuan,
 * first registration, mileage and city, in a scroll view that the details screen watches for
 * its pull-down.
 */
public class CarDetailsFragment extends Fragment {
    private View scrollView;

    public View getScrollView() {
        return scrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optimus__car_details_fragment, container, false);
        scrollView = view;
        CarInfo car = getArguments() == null ? null : (CarInfo) getArguments().getParcelable("_car_info");
        if (car != null) {
            ((TextView) view.findViewById(R.id.car_title)).setText(car.title != null ? car.title : car.getDisplayShortName());
            ((TextView) view.findViewById(R.id.car_price)).setText(car.price == null ? "" : NumberUtils.formatDecimal(car.price / 10000f, 2) + "万");
            ((TextView) view.findViewById(R.id.car_board_time)).setText(car.boardTime == null ? "" : "上牌时间：" + car.boardTime);
            ((TextView) view.findViewById(R.id.car_mileage)).setText(car.mileage == null ? "" : "行驶里程：" + NumberUtils.formatDecimal(car.mileage / 10000f, 2) + "万公里");
            ((TextView) view.findViewById(R.id.car_city)).setText(car.cityName == null ? "" : "所在城市：" + car.cityName);
        }
        return view;
    }
}
