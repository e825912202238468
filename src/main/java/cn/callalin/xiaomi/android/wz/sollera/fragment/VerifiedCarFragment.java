package cn.callalin.xiaomi.android.wz.sollera.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.sollera.activity.SolleRaEditActivity;
import cn.callalin.xiaomi.android.wz.sollera.model.SolleRaResponseModel;

import java.util.List;

/**
 * 已认证的车：车牌与审核状态，点一辆车编辑它的认证
 */
public class VerifiedCarFragment extends Fragment {

    private List<SolleRaResponseModel> cars;
    private LinearLayout carsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wz__fragment_car_verify_list, container, false);
        carsLayout = (LinearLayout) view.findViewById(R.id.layout_cars);
        showCars();
        return view;
    }

    public void setVerifiedCars(List<SolleRaResponseModel> cars) {
        this.cars = cars;
        showCars();
    }

    private void showCars() {
        if (carsLayout == null || cars == null) {
            return;
        }
        carsLayout.removeAllViews();
        for (final SolleRaResponseModel car : cars) {
            View item = LayoutInflater.from(carsLayout.getContext()).inflate(R.layout.wz__item_car_verify, carsLayout, false);
            ((TextView) item.findViewById(R.id.tv_car_no)).setText(car.getCarNo());
            ((TextView) item.findViewById(R.id.tv_car_status)).setText(statusText(car));
            ((TextView) item.findViewById(R.id.tv_action)).setText("编辑");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SolleRaEditActivity.launchWithModel(v.getContext(), car);
                }
            });
            carsLayout.addView(item);
        }
    }

    private static String statusText(SolleRaResponseModel car) {
        switch (car.getStatus()) {
            case SolleRaResponseModel.STATUS_PASSED:
                return "已认证";
            case SolleRaResponseModel.STATUS_REFUSED:
                return car.getReason() == null ? "未通过" : "未通过：" + car.getReason();
            default:
                return "审核中";
        }
    }
}
