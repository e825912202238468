/*
 * Fills one car row of a year-grouped list from a YearCarItemModel: the name with its year prefix,
 * the gearbox text, a minimum price whose unit and suffix are drawn smaller, and a struck-through
 * guide price that is hidden when absent. On each bind a nested actions presenter is built for the
 * row's actions view and given the same model and stat provider. The bottom view is hidden only on
 * the last row, judged from position and dataSize.
 */
package cn.callalin.bitauto.carserial.presenter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;

import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;
import cn.callalin.bitauto.carserial.model.YearCarItemModel;
import cn.callalin.bitauto.carserial.view.YearCarItemView;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.Utils;

public class YearCarItemPresenter extends BitautoBaseAdapterPresenter<YearCarItemView, YearCarItemModel> {

    /**
     * Replaced with a new instance on every bind, so it only holds the presenter for the most
     * recent model.
     */
    private YearCarItemActionsPresenter yearCarItemActionsPresenter;

    public YearCarItemPresenter(YearCarItemView view) {
        super(view);
    }

    public YearCarItemPresenter(YearCarItemView view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }

    @Override
    public void bind(YearCarItemModel model, int position, int dataSize) {
        if (model != null) {
            CarEntity carEntity = model.getCarEntity();
            view.getCarNameTextView().setText(carEntity.getCarYear() + "款 " + carEntity.getCarName());
            view.getCarInfoTextView().setText(carEntity.getGearbox());
            // A null minimum price and a zero minimum price both fall through to the plain no-data
            // text below, which gets no size span.
            if (carEntity.getMinPrice() != null && carEntity.getMinPrice().floatValue() != 0f) {
                String minPrice = Utils.formatPrice(carEntity.getMinPrice());
                // The formatter can return the no-data text itself; there is then no unit to split
                // on, so the whole string is shrunk to 12dp.
                if (minPrice.equals("暂无数据")) {
                    SpannableString spannableString = new SpannableString(minPrice);
                    AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(12, true);
                    spannableString.setSpan(unitSpan, 0, minPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.getMinPriceTextView().setText(spannableString);
                } else {
                    minPrice = minPrice + "起";
                    // The span starts at the unit character, so the number keeps the view's text
                    // size and the unit plus the appended suffix render at 12dp; for a formatted
                    // value such as "12.5万" the text becomes "12.5万起", with "12.5" large and "万起"
                    // small.
                    int unitIndex = minPrice.indexOf("万");
                    SpannableString spannableString = new SpannableString(minPrice);
                    AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(12, true);
                    spannableString.setSpan(unitSpan, unitIndex, minPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.getMinPriceTextView().setText(spannableString);
                }
            } else {
                view.getMinPriceTextView().setText("暂无数据");
            }

            if (!TextUtils.isEmpty(carEntity.getCarReferPrice())) {
                view.getGuidePriceTextView().setText(carEntity.getCarReferPrice());
                view.getGuidePriceTextView().setVisibility(View.VISIBLE);
                // Size, colour and strike-through are reapplied on each bind that shows the guide
                // price.
                view.getGuidePriceTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                view.getGuidePriceTextView().setTextColor(Color.parseColor("#40000000"));
                view.getGuidePriceTextView().getPaint().setStrikeThruText(true);
            } else {
                view.getGuidePriceTextView().setVisibility(View.GONE);
            }

            yearCarItemActionsPresenter = new YearCarItemActionsPresenter(view.getActionsView(), getStatNameProvider());
            yearCarItemActionsPresenter.bind(model);

            // Only the final row hides the bottom view; with 5 items, position 4 hides it and
            // positions 0 to 3 show it.
            if (position == dataSize - 1) {
                view.getBottomBlackView().setVisibility(View.GONE);
            } else {
                view.getBottomBlackView().setVisibility(View.VISIBLE);
            }
        }
    }
}
