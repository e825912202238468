package cn.callalin.xiaomi.android.wz.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * The car form's main-thread handler: tips, toasts and the keyboard are posted to it.
 */
class EditCarsHandler extends Handler {

    EditCarsHandler(EditCarsActivity activity) {
        super(Looper.getMainLooper());
    }
}
