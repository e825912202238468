package cn.callalin.xiaomi.android.wz.activity;

import android.widget.Toast;

import cn.callalin.android.share.auth.UserInfo;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.utils.VehicleJsonUtils;

/**
 * Uploads the shown car to the account's cloud store (as the garage does) on a worker thread,
 * then closes the loading popup and the upload tip.
 */
class UploadVehicleTask implements Runnable {

    private final WeiZhangListInfoActivity activity;
    private final UserInfo userInfo;

    UploadVehicleTask(WeiZhangListInfoActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        VehicleEntity vehicle = activity.vehicle;
        final boolean ok = "true".equals(VehicleJsonUtils.syncDefaultVehicle(userInfo.getAuthToken(), vehicle.getCarno(), vehicle.getCarType()));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressText.setText(ok ? "100%" : "");
                activity.loadingPopup.dismiss();
                if (ok) {
                    activity.showUploadTipPending = false;
                    activity.uploadPopup.dismiss();
                }
                Toast.makeText(activity, ok ? "上传成功" : "上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
