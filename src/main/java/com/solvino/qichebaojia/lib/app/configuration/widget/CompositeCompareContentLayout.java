package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimenUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.algorithm.CalculateUtils;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.Map;

/**
 * The rows of a two-car comparison: guide price, purchase tax at the configured rate, then each
 * comparison item of the first car beside the same item of the second; the better side in red.
 */
public class CompositeCompareContentLayout extends LinearLayout {
    /** Rows of items shown while the list is folded. */
    private static final int FOLDED_ITEMS = 5;

    public CompositeCompareContentLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param expanded all items (true) or the first {@link #FOLDED_ITEMS}
     */
    public void setData(Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity> items,
                        CarEntity firstCar, CarEntity secondCar, CalculateConfigEntity calculateConfig,
                        boolean expanded) {
        removeAllViews();
        if (items == null || items.first == null || items.second == null || firstCar == null || secondCar == null) {
            return;
        }
        // lower price is better
        addRow("厂商指导价", McbdUtils.formatPriceWithW(firstCar.getPrice()),
                McbdUtils.formatPriceWithW(secondCar.getPrice()), secondCar.getPrice() - firstCar.getPrice());

        Map<String, CalculateConfigEntity.CalculateConfigContent> configs = CalculateUtils.putConfigIntoMaps(calculateConfig);
        float taxRate = CalculateUtils.getPurchaseTaxRate(configs != null ? configs.get("gzsl") : null);
        // purchase tax on the price without VAT (17%)
        long firstTax = Math.round(firstCar.getPrice() / 1.17 * taxRate);
        long secondTax = Math.round(secondCar.getPrice() / 1.17 * taxRate);
        addRow("购置税", McbdUtils.formatPriceWithW(firstTax), McbdUtils.formatPriceWithW(secondTax), secondTax - firstTax);

        if (items.first.getItemList() == null) {
            return;
        }
        int shown = 0;
        for (CarComprehensiveCompareEntity.ItemEntity left : items.first.getItemList()) {
            if (!expanded && shown >= FOLDED_ITEMS) {
                break;
            }
            CarComprehensiveCompareEntity.ItemEntity right = find(items.second, left.getName());
            if (right == null) {
                continue;
            }
            addRow(left.getName(), left.getValue(), right.getValue(), left.getScore() - right.getScore());
            shown++;
        }
    }

    private static CarComprehensiveCompareEntity.ItemEntity find(CarComprehensiveCompareEntity entity, String name) {
        if (entity.getItemList() != null && name != null) {
            for (CarComprehensiveCompareEntity.ItemEntity item : entity.getItemList()) {
                if (name.equals(item.getName())) {
                    return item;
                }
            }
        }
        return null;
    }

    /** @param leftBetter above 0: the left value is better, below 0 the right one */
    private void addRow(String title, String leftValue, String rightValue, long leftBetter) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        int padding = DimenUtils.dip2px(10.0F);
        row.setPadding(padding, padding, padding, padding);
        int red = ContextCompat.getColor(getContext(), R.color.mcbd__red);
        int grey = ContextCompat.getColor(getContext(), R.color.mcbd__tertiary_text_color);
        row.addView(cell(leftValue, Gravity.LEFT, leftBetter > 0 ? red : 0));
        row.addView(cell(title, Gravity.CENTER, grey));
        row.addView(cell(rightValue, Gravity.RIGHT, leftBetter < 0 ? red : 0));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView cell(String text, int gravity, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(gravity);
        if (color != 0) {
            view.setTextColor(color);
        }
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }
}
