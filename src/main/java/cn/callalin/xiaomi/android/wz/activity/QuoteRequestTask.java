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
 * Fetches one insurer's plans for the car off the UI thread; the reply comes sorted as popular,
 * full cover, basic, and the popular plan is shown first, as its radio is checked.
 */
class QuoteRequestTask implements Runnable {

    private final WeakReference<CheXianBaoJiaActivity> ref;
    private final CheXianData.CheXianJiSuanCar car;

    QuoteRequestTask(CheXianBaoJiaActivity activity, CheXianData.CheXianJiSuanCar car) {
        this.ref = new WeakReference<>(activity);
        this.car = car;
    }

    @Override
    public void run() {
        final InsuranceResult result = new CheXianData().queryInsurance(car);
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                CheXianBaoJiaActivity activity = ref.get();
                if (activity == null || ActivityUtils.isActivityFinished(activity)) {
                    return;
                }
                List<InsuranceItem> list = result.getInsuranceList();
                if (!result.isSuccess() || list == null || list.isEmpty()) {
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.hotData = list.get(0);
                activity.fullData = list.size() > 1 ? list.get(1) : null;
                activity.basicData = list.size() > 2 ? list.get(2) : null;
                activity.showPrices(activity.hotData);
            }
        });
    }
}
