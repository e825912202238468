package cn.callalin.xiaomi.android.wz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.List;

import cn.callalin.calmetec.entity.VehicleEntity;
import vehicle.VehicleManager;

/**
 * Picks another saved car; the calculator then opens again for that car.
 */
class PickCarClickListener implements View.OnClickListener {

    private final CheXianJiSuanActivity activity;

    PickCarClickListener(CheXianJiSuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final List<VehicleEntity> cars = VehicleManager.getInstance().getVehicles();
        if (cars == null || cars.isEmpty()) {
            return;
        }
        String[] plates = new String[cars.size()];
        for (int i = 0; i < plates.length; i++) {
            plates[i] = cars.get(i).getCarno();
        }
        new AlertDialog.Builder(activity).setItems(plates, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VehicleEntity car = cars.get(which);
                Intent intent = new Intent(activity, CheXianJiSuanActivity.class);
                intent.putExtra("car_no", car.getCarno());
                intent.putExtra("car_type", car.getCarType());
                activity.startActivity(intent);
                activity.finish();
            }
        }).show();
    }
}
