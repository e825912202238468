/*
 * Acts as a pass-through screen: it immediately opens CarEvaluationEnterInfoActivity for a result
 * and, when that returns OK, opens either the car list or the sell-car screen. It then finishes
 * itself whatever the outcome.
 */
package cn.callalin.rendavik.android.ui.evaluation;

import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.rendavik.android.model.CarFilter;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.ui.buycar.CarListActivity;
import cn.callalin.rendavik.android.ui.sellcar.SellCarActivity;

public class CarEvaluateProtocolActivity extends CallalinActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimus__evaluater_car_price);
        // Request code 1 is the one checked in onActivityResult.
        startActivityForResult(new Intent(this, CarEvaluationEnterInfoActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int type = data.getIntExtra("__car_evaluation_type", 0);
            CarInfo car = data.getParcelableExtra("__car_evaluation_car_info");
            // Type 1 opens the car list filtered by the returned car's brand and series. Any other
            // value, including the default 0 when the extra is missing, opens the sell-car screen.
            if (type == 1) {
                CarFilter filter = new CarFilter();
                filter.setCarBrandId(car.brand);
                filter.setCarBrandName(car.brandName);
                filter.setCarSerial(car.series);
                filter.setCarSerialName(car.seriesName);

                Intent intent = new Intent(this, CarListActivity.class);
                intent.putExtra("carFilter", filter);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, SellCarActivity.class);
                if(car!=null) {
                    intent.putExtra("EXTRA_CAR_INFO", car);
                }
                startActivity(intent);
            }
        }
        // Runs for every result, including a cancel, so leaving the entry screen also closes this
        // one.
        finish();
    }

    @Override
    public String getStatName() {
        return "页面：估价协议入口";
    }
}
