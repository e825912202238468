/*
 * Shows a car insurance tips dialog after a delay and records in a static flag whether that dialog
 * is on screen. CalmetecBackDialogManager reads the flag so it does not open its own dialog over
 * this one. showAdvertDialogDelayed schedules showAdvertDialog 1200 ms later. At that point both
 * the advert type and the activity's liveness are checked.
 */
package calmetec.manager;

import android.app.Activity;
import android.text.TextUtils;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.weizhang.view.CarInsuranceTipsDialog;
import cn.callalin.sdk.weizhang.utils.AdvertTypeUtils;

/**
 * 广告弹窗管理
 */
public class AdvertDialogManager {
    private static final String TAG = "AdvertDialogManager";

    /**
     * 车险配置
     */
    private static final String insuranceType = "insurance";

    /**
     * Set right after dialog.show() and cleared by the dialog's dismiss listener.
     * isCarInsuranceTipsShown exposes it.
     */
    private static boolean carInsuranceTipsShown = false;

    public static boolean isCarInsuranceTipsShown() {
        return carInsuranceTipsShown;
    }

    private AdvertDialogManager() {
    }

    public static void showAdvertDialogDelayed(final Activity activity, final String advertType, final String orderNo) {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdvertDialog(activity, advertType, orderNo);
            }
        }, 1200);
    }

    /**
     * 如果Activity可用，并且是车险配置类型的广告，则展示车险广告弹窗。
     */
    private static void showAdvertDialog(Activity activity, final String advertType, final String orderNo) {
        // The activity is checked when the delayed task runs, so an activity closed during the
        // delay gets no dialog.
        if (TextUtils.equals(insuranceType, AdvertTypeUtils.getType(advertType)) && ContextUtils.isActivityAlive(activity)) {
            CarInsuranceTipsDialog dialog = new CarInsuranceTipsDialog(activity, advertType, orderNo);
            dialog.setDismissListener(new CarInsuranceTipsDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    AdvertDialogManager.carInsuranceTipsShown = false;
                }
            });
            dialog.show();
            carInsuranceTipsShown = true;
        } else {
            Logger.d(TAG, "showAdvertDialog don't show: " + advertType);
        }

        // Runs on both branches, so the advert type is removed whether or not the dialog appeared.
        AdvertTypeUtils.remove(advertType);
    }

}
