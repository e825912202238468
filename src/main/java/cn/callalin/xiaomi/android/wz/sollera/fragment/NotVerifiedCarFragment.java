package cn.callalin.xiaomi.android.wz.sollera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.sollera.activity.SolleRaEditActivity;
import cn.callalin.xiaomi.android.wz.sollera.mvp.view.WaitVerifyHeadView;

import java.util.List;

/**
 * 未认证的车：车库里的车，每辆可以拿来认证；没有车时头部提示去添加车辆。
 * 登录与“添加认证车”交给车主认证页（广播）
 */
public class NotVerifiedCarFragment extends Fragment {

    private List<VehicleEntity> cars;
    private LinearLayout carsLayout;
    private WaitVerifyHeadView headView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wz__fragment_car_not_verify, container, false);
        carsLayout = (LinearLayout) view.findViewById(R.id.layout_cars);
        headView = (WaitVerifyHeadView) view.findViewById(R.id.head_view);
        view.findViewById(R.id.btn_add_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction("cn.callalin.xiaomi.android.wz.ADD_CAR_VERIFY");
            }
        });
        showCars();
        return view;
    }

    public void setCars(List<VehicleEntity> cars) {
        this.cars = cars;
        showCars();
    }

    private void showCars() {
        if (carsLayout == null || cars == null) {
            return;
        }
        headView.setAddCarViewVisible(cars.isEmpty() ? View.VISIBLE : View.GONE);
        carsLayout.removeAllViews();
        for (final VehicleEntity car : cars) {
            View item = LayoutInflater.from(carsLayout.getContext()).inflate(R.layout.wz__item_car_verify, carsLayout, false);
            ((TextView) item.findViewById(R.id.tv_car_no)).setText(car.getCarno());
            ((TextView) item.findViewById(R.id.tv_car_status)).setText("未认证");
            ((TextView) item.findViewById(R.id.tv_action)).setText("去认证");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountManager.getInstance().getCurrentUser() == null) {
                        sendAction("cn.callalin.xiaomi.android.wz.CAR_VERIFY_LOGIN");
                    } else {
                        SolleRaEditActivity.launchWithVehicle(v.getContext(), car);
                    }
                }
            });
            carsLayout.addView(item);
        }
    }

    private void sendAction(String action) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(action));
    }
}
