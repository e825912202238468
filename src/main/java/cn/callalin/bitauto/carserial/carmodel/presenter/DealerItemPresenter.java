/*
 * Fills one dealer row of a list from the dealer entity in its model. bind writes the dealer type,
 * short name, sale range and address into the text views of a DealerItemView. It formats the
 * promotion or vendor price to two decimals with a smaller 万 suffix. It shows the vendor price
 * struck through only when a separate promotion price exists. Last, it hands the row's action
 * buttons to a new DealerItemActionsPresenter, which gets the same model and stat provider.
 */
package cn.callalin.bitauto.carserial.carmodel.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBaseAdapterPresenter;
import cn.callalin.bitauto.carserial.carmodel.model.DealerItemModel;
import cn.callalin.bitauto.carserial.carmodel.view.DealerItemView;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DealerItemPresenter extends BitautoBaseAdapterPresenter<DealerItemView, DealerItemModel> {

    /**
     * Replaced on every bind, so it refers only to the actions presenter of the most recently
     * bound model.
     */
    private DealerItemActionsPresenter actionsPresenter;

    public DealerItemPresenter(DealerItemView view) {
        super(view);
    }

    public DealerItemPresenter(DealerItemView view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }

    @Override
    public void bind(DealerItemModel model, int position, int layoutIndex) {
        DealerEntity dealerEntity = model.getDealerEntity();
        //经销商类型
        view.getDealerTypeView().setText(dealerEntity.getBizMode().replace("经销商", "").toUpperCase());

        //经销商名称
        view.getDealerNameTextView().setText(dealerEntity.getDealerShortName());

        //车价格
        BigDecimal price;
        // An empty promotion price falls back to the vendor price; whichever string is used must
        // parse as a decimal, or the BigDecimal constructor throws NumberFormatException.
        if (StringUtils.isEmpty(dealerEntity.getPromotePrice())) {
            price = new BigDecimal(dealerEntity.getVendorPrice());
        } else {
            price = new BigDecimal(dealerEntity.getPromotePrice());
        }
        // Rounds half up to two places, so a price string of "12.345" becomes "12.35万".
        String priceStr = price.setScale(2, RoundingMode.HALF_UP).toString() + "万";
        if (StringUtils.isNotEmpty(priceStr)) {
            int startIndex = priceStr.indexOf("万");
            SpannableString sb = new SpannableString(priceStr);
            // Only the trailing 万 is set to 12dp; for "12.35万" the span covers index 5 up to 6,
            // and the number keeps the view's own size.
            sb.setSpan(new AbsoluteSizeSpan(12, true), startIndex, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.getCarPriceTextView().setText(sb);
        } else {
            view.getCarPriceTextView().setText(priceStr);
        }
        //指导价格
        if (dealerEntity.getVendorPrice().equalsIgnoreCase(dealerEntity.getPromotePrice())
                || TextUtils.isEmpty(dealerEntity.getPromotePrice())) {
            //如果厂商价和促销价一样、或者后台，没有填写促销价的话不显示厂商原价
            view.getGuidePriceTextView().setVisibility(View.GONE);

        } else {
            // Reached only when the promotion price is non-empty and differs as text from the
            // vendor price; the comparison is on strings, so "15" and "15.00" count as different.
            view.getGuidePriceTextView().setVisibility(View.VISIBLE);

            // The vendor price gets the same two-decimal rounding as the main price, so "15" is
            // shown as "15.00万".
            BigDecimal guidePrice = new BigDecimal(dealerEntity.getVendorPrice()).setScale(2, RoundingMode.HALF_UP);

            view.getGuidePriceTextView().setText(guidePrice + "万");
            // 为指导价添加删除线
            view.getGuidePriceTextView().getPaint().setStrikeThruText(true);
        }

        //销售地区
        view.getSaleAreaTextView().setText("售" + dealerEntity.getSaleRange());

        //经销商地址
        if (!TextUtils.isEmpty(dealerEntity.getAddress())) {
            view.getDealerAddressTextView().setText(dealerEntity.getAddress());
        } else {
            // Sets empty text so an address from an earlier bind of this view does not remain.
            view.getDealerAddressTextView().setText("");
        }

        if (dealerEntity.isHideBlankView()) {
            view.getBottomBlankView().setVisibility(View.GONE);
        } else {
            view.getBottomBlankView().setVisibility(View.VISIBLE);
        }

        // Built from the nested actions view and this presenter's stat provider, so the actions
        // report through the same provider as the row.
        actionsPresenter = new DealerItemActionsPresenter(view.getActionsView(), getStatNameProvider());
        actionsPresenter.bind(model);
    }
}
