/*
 * Hosts the single-dealer inquiry screen: it unpacks order type, series and model ids, dealer,
 * recommend flag and entrance from its intent, then shows an InquirySingleDealerFragment built
 * from them.
 */
package cn.callalin.bitauto.clue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

public class InquirySingleDealerActivity extends BitautoBaseActivity {

    public static final String EXTRA_DEALER = "dealer";
    public static final String EXTRA_RECOMMEND = "recommend";
    private OrderType orderType;
    private int serialId;
    private int modelId;
    private Dealer dealer;
    private boolean recommend;
    private OrderEntrance orderEntrance;

    /**
     * The keys written here must match those read in initExtras, including the literal
     * "order_type", "serial_id", "model_id" and "order_entrance".
     */
    public static Intent newIntent(Context context, OrderType orderType, int serialId, int modelId, Dealer dealer, boolean recommend, OrderEntrance orderEntrance) {
        Intent intent = new Intent(context, InquirySingleDealerActivity.class);
        intent.putExtra("order_type", orderType);
        intent.putExtra("serial_id", serialId);
        intent.putExtra("model_id", modelId);
        intent.putExtra(EXTRA_DEALER, dealer);
        intent.putExtra(EXTRA_RECOMMEND, recommend);
        intent.putExtra("order_entrance", orderEntrance);
        return intent;
    }

    @Override
    public void initExtras(Bundle extras) {
        orderType = (OrderType) extras.getSerializable("order_type");
        serialId = extras.getInt("serial_id");
        modelId = extras.getInt("model_id");
        dealer = (Dealer) extras.getSerializable(EXTRA_DEALER);
        recommend = extras.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) extras.getSerializable("order_entrance");
    }

    @Override
    public void onCreated() {
        // Uses the fields filled by initExtras, so it depends on that method having run first.
        replaceFragment(InquirySingleDealerFragment.newInstance(orderType, serialId, modelId, dealer, recommend, orderEntrance));
    }

    @Override
    public String getStatName() {
        // This name labels the screen in behavior statistics.
        return "线索";
    }
}
