package cn.callalin.android.select.car;

import cn.callalin.xiaomi.android.wz.R;

/** Drawables of the car picker. */
public final class CarResources {
    public static final int logo_bg = R.drawable.select_car_logo_bg;

    private CarResources() {
    }
}
