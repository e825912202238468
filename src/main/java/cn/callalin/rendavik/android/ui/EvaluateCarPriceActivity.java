/*
 * Starts a car-info entry screen for a result and acts on the returned evaluation type. Type 1
 * shows, inside this activity, a car list filtered to the returned car's brand and series. Any
 * other type closes this activity and opens a web page. A cancelled entry just closes it.
 */
package cn.callalin.rendavik.android.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.rendavik.android.model.CarFilter;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.ui.buycar.CarListFragment;
import cn.callalin.rendavik.android.ui.evaluation.CarEvaluationEnterInfoActivity;

/**
 * 查车价的入口
 *
 */
public class EvaluateCarPriceActivity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimus__evaluater_car_price);
        // Launched only on first creation, so a recreated activity does not start the entry screen
        // again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CarEvaluationEnterInfoActivity.class), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // A missing type reads as 0 and takes the web-page branch, as does any type other
                // than 1.
                int evaluationType = data.getIntExtra("__car_evaluation_type", 0);
                CarInfo carInfo = (CarInfo) data.getParcelableExtra("__car_evaluation_car_info");
                if (evaluationType == 1) {
                    CarFilter filter = new CarFilter();
                    filter.setCarBrandId(carInfo.brand);
                    filter.setCarBrandName(carInfo.brandName);
                    filter.setCarSerial(carInfo.series);
                    filter.setCarSerialName(carInfo.seriesName);

                    CarListFragment fragment = new CarListFragment();
                    fragment.setCarFilter(filter);
                    getSupportFragmentManager().beginTransaction().replace(R.id.evaluate_container, fragment).commit();
                } else {
                    finish();

                    openWebPage("http://m.used-cars.example/sell?header=false");
                }
            } else {
                finish();
            }

        }
    }

    /**
     * Opens the given address in the in-app web view with a progress indicator and no right
     * button.
     */
    void openWebPage(String baseUrl) {
        Intent intent = new Intent(this, HTML5WebView2.class);
        intent.putExtra("showProgress", true);
        intent.putExtra("baseURL", baseUrl);
        intent.putExtra("hideRightButton", true);
        startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "页面：估价入口";
    }
}
