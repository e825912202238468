package cn.callalin.android.select.car;

import cn.callalin.xiaomi.android.wz.R;

/** Layouts of the car picker. */
public final class CarLayouts {
    public static final int select_car = R.layout.select_car;
    public static final int select_car_pop = R.layout.select_car_pop;

    private CarLayouts() {
    }
}
