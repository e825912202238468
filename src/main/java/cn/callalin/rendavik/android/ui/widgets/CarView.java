package cn.callalin.rendavik.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.rendavik.android.model.CarContactHistoryEntity;
import cn.callalin.rendavik.android.utils.NumberUtils;

/**
 * One used car in a row: its name on the first line; price (ten thousand yuan), first
 * registration and mileage on the second.
 */
public class CarView extends LinearLayout {
    private final TextView nameView;
    private final TextView infoView;

    public CarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(16);
        infoView = new TextView(context);
        addView(nameView);
        addView(infoView);
    }

    /** With showPrice false the second line leaves the price out. */
    public void bindData(CarContactHistoryEntity car, boolean showPrice) {
        nameView.setText(car.title != null ? car.title : (car.seriesName != null ? car.seriesName : car.brandName));
        StringBuilder info = new StringBuilder();
        if (showPrice && car.price != null) {
            info.append(NumberUtils.formatDecimal(car.price / 10000f, 2)).append("万  ");
        }
        if (car.boardTime != null) {
            info.append(car.boardTime).append("  ");
        }
        if (car.mileage != null) {
            info.append(NumberUtils.formatDecimal(car.mileage / 10000f, 2)).append("万公里");
        }
        infoView.setText(info.toString().trim());
    }
}
