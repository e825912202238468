package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.model.CarSerials;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Shows the car series the article is about, one line each with its price range.
 */
class CarSerialsBindTask implements Runnable {
    private final NewsDetailsActivity activity;
    private final String carSerials;

    CarSerialsBindTask(NewsDetailsActivity activity, String carSerials) {
        this.activity = activity;
        this.carSerials = carSerials;
    }

    @Override
    public void run() {
        List<CarSerials> list;
        try {
            list = JSON.parseArray(carSerials, CarSerials.class);
        } catch (Exception e) {
            return;
        }
        if (list == null || list.isEmpty() || activity.isFinishing()) {
            return;
        }
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.news_details_car_serials_container);
        container.removeAllViews();
        for (CarSerials serial : list) {
            TextView textView = new TextView(activity);
            textView.setPadding(0, 8, 0, 8);
            textView.setText(serial.getName() + "  " + serial.getMinPrice() + "-" + serial.getMaxPrice() + "万");
            container.addView(textView);
        }
        activity.findViewById(R.id.news_details_car_serials).setVisibility(View.VISIBLE);
    }
}
