package cn.callalin.rendavik.android.lib.compare.widget;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.callalin.rendavik.android.lib.R;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.utils.NumberUtils;

import java.util.Calendar;

/**
 * Two used cars row by row (price, mileage, registration): values at the sides and a bar split
 * toward the better one (lower price, fewer kilometres, registered later).
 */
public class CompositeCompareContentLayout extends LinearLayout {
    private CompositeCompareLineItem priceItem;
    private CompositeCompareLineItem mileageItem;
    private CompositeCompareLineItem boardTimeItem;

    public CompositeCompareContentLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.optimus__composite_compare_content, this);
        priceItem = (CompositeCompareLineItem) findViewById(R.id.item_composite_compare_price);
        mileageItem = (CompositeCompareLineItem) findViewById(R.id.item_composite_compare_mileage);
        boardTimeItem = (CompositeCompareLineItem) findViewById(R.id.item_composite_compare_board_time);
    }

    public void setData(Pair<CarInfo, CarInfo> pair) {
        if (pair == null || pair.first == null || pair.second == null) {
            return;
        }
        CarInfo left = pair.first;
        CarInfo right = pair.second;
        priceItem.setData(left.price == null ? "" : NumberUtils.formatDecimal(left.price / 10000f, 2) + "万",
                right.price == null ? "" : NumberUtils.formatDecimal(right.price / 10000f, 2) + "万",
                lowerIsBetter(left.price, right.price));
        mileageItem.setData(left.mileage == null ? "" : NumberUtils.formatDecimal(left.mileage / 10000f, 2) + "万公里",
                right.mileage == null ? "" : NumberUtils.formatDecimal(right.mileage / 10000f, 2) + "万公里",
                lowerIsBetter(left.mileage == null ? null : left.mileage.floatValue(),
                        right.mileage == null ? null : right.mileage.floatValue()));
        boardTimeItem.setData(left.boardTime, right.boardTime, lowerIsBetter(ageInMonths(left), ageInMonths(right)));
    }

    /** The left share of the bar when the smaller value is the better one; even when either is unknown. */
    private static float lowerIsBetter(Float left, Float right) {
        if (left == null || right == null || left + right <= 0) {
            return 0.5f;
        }
        return right / (left + right);
    }

    private static Float ageInMonths(CarInfo car) {
        Integer year = car.getBoardTimeYear();
        if (year == null) {
            return null;
        }
        Integer month = car.getBoardTimeMonth();
        Calendar now = Calendar.getInstance();
        return (float) ((now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) + 1 - (month == null ? 1 : month) + 1);
    }
}
