package cn.callalin.xiaomi.android.wz.activity;

import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.weizhanglib.data.CheXianData;
import cn.callalin.android.weizhanglib.data.InsuranceItem;
import cn.callalin.android.weizhanglib.data.InsuranceResult;

/**
 * Fetches the car's reference quote off the UI thread and shows its first (most popular) plan's
 * price on the list screen.
 */
class LoadInsuranceTask implements Runnable {

    private final WeakReference<CheXianBaoJiaListActivity> ref;

    LoadInsuranceTask(CheXianBaoJiaListActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        CheXianBaoJiaListActivity activity = ref.get();
        if (activity == null) {
            return;
        }
        final InsuranceResult result = new CheXianData().queryInsurance(activity.carData);
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                CheXianBaoJiaListActivity activity = ref.get();
                if (activity == null || ActivityUtils.isActivityFinished(activity)) {
                    return;
                }
                List<InsuranceItem> list = result.getInsuranceList();
                if (result.isSuccess() && list != null && !list.isEmpty()) {
                    activity.tvPrice.setText("￥：" + list.get(0).getActualPrice());
                } else {
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
