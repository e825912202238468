package cn.callalin.xiaomi.android.wz.page;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.activity.WeiZhangListInfoActivity;

/**
 * The insurance page of WeiZhangListInfoActivity: the purchase and insurance data saved with the
 * car (VehicleDataManager.saveInsurance).
 */
public class InsurancePage {

    private final TextView textView;
    private VehicleEntity vehicle;

    public InsurancePage(WeiZhangListInfoActivity activity) {
        textView = new TextView(activity);
        textView.setPadding(32, 32, 32, 32);
    }

    public View getView() {
        return textView;
    }

    public void setVehicle(VehicleEntity vehicle) {
        this.vehicle = vehicle;
    }

    public void load() {
        if (vehicle == null) {
            textView.setText("");
        } else if (vehicle.getExpiredMonth() <= 0) {
            textView.setText("尚未填写车险信息");
        } else {
            textView.setText("购车时间：" + vehicle.getBuyYear() + "\n购车价格：" + vehicle.getBuyPrice()
                    + "万元\n车险到期：" + vehicle.getExpiredMonth() + "月");
        }
    }
}
