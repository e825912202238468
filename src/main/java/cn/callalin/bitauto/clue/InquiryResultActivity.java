/*
 * Hosts InquiryResultFragment for a submitted inquiry. newIntent packs the order type, order id
 * and guide price as extras, initExtras reads them back under the same keys, and onCreated hands
 * all three to the fragment.
 */
package cn.callalin.bitauto.clue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.order.OrderType;

public class InquiryResultActivity extends BitautoBaseActivity {

    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_GUIDE_PRICE = "guide_price";
    private OrderType orderType;
    private String orderId;
    private float guidePrice;

    public static Intent newIntent(Context context,
                                   OrderType orderType,
                                   String orderId,
                                   float guidePrice) {
        Intent intent = new Intent(context, InquiryResultActivity.class);
        // The "order_type" key is a literal with no constant, so it must match the string
        // initExtras reads.
        intent.putExtra("order_type", orderType);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_GUIDE_PRICE, guidePrice);
        return intent;
    }

    @Override
    public void initExtras(Bundle extras) {
        orderType = (OrderType) extras.getSerializable("order_type");
        orderId = extras.getString(EXTRA_ORDER_ID);
        // A missing extra reads back as 0.
        guidePrice = extras.getFloat(EXTRA_GUIDE_PRICE);
    }

    @Override
    public void onCreated() {
        replaceFragment(InquiryResultFragment.newInstance(orderType, orderId, guidePrice));
    }

    @Override
    public String getStatName() {
        return "询价结果页";
    }
}
