package cn.callalin.android.select.car;

import cn.callalin.xiaomi.android.wz.R;

/** View ids of the car picker's layouts. */
public final class CarIds {
    public static final int select_city_title = R.id.select_city_title;
    public static final int top_ok = R.id.top_ok;
    public static final int top_back = R.id.top_back;
    public static final int list_view = R.id.list_view;
    public static final int have = R.id.have;
    public static final int drived = R.id.drived;
    public static final int interested = R.id.interested;
    public static final int chief = R.id.chief;
    public static final int select_car_hot_brand = R.id.select_car_hot_brand;
    public static final int select_car_horizontal_panel = R.id.select_car_horizontal_panel;

    private CarIds() {
    }
}
