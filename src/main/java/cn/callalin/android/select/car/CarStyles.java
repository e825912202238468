package cn.callalin.android.select.car;

import cn.callalin.xiaomi.android.wz.R;

/** Styles of the car picker. */
public final class CarStyles {
    public static final int dialog = R.style.dialog;

    private CarStyles() {
    }
}
