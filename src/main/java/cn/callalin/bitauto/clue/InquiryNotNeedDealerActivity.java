/*
 * An activity that hosts an InquiryNotNeedDealerFragment, carrying the same six inquiry values as
 * InquiryActivity. newIntent writes them into extras under fixed keys, initExtras reads them back,
 * and onCreated passes them to the fragment through replaceFragment. There is only the
 * seven-argument newIntent, so every caller must state isMcId.
 */
package cn.callalin.bitauto.clue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

public class InquiryNotNeedDealerActivity extends BitautoBaseActivity {

    /**
     * Holds the same key string as InquiryActivity.EXTRA_RECOMMEND.
     */
    public static final String EXTRA_RECOMMEND = "recommend";

    private OrderType orderType;
    private int serialId;
    private int modelId;
    private boolean recommend;
    private OrderEntrance orderEntrance;
    private boolean isMcId;

    public static Intent newIntent(Context context,
                                   OrderType orderType,
                                   int serialId,
                                   int modelId,
                                   boolean recommend,
                                   OrderEntrance orderEntrance,
                                   boolean isMcId) {
        Intent intent = new Intent(context, InquiryNotNeedDealerActivity.class);
        intent.putExtra("order_type", orderType);
        intent.putExtra("serial_id", serialId);
        intent.putExtra("model_id", modelId);
        intent.putExtra(EXTRA_RECOMMEND, recommend);
        intent.putExtra("order_entrance", orderEntrance);
        intent.putExtra("is_mc_id",isMcId);
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {
        orderType = (OrderType) bundle.getSerializable("order_type");
        serialId = bundle.getInt("serial_id");
        modelId = bundle.getInt("model_id");
        recommend = bundle.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) bundle.getSerializable("order_entrance");
        // With no explicit default, a missing key still reads as false.
        isMcId = bundle.getBoolean("is_mc_id");
    }

    @Override
    public void onCreated() {
        // Uses the fields filled by initExtras; if initExtras has not run, the ids are 0 and the
        // type and entrance are null.
        replaceFragment(InquiryNotNeedDealerFragment.newInstance(orderType, serialId, modelId, recommend, orderEntrance, isMcId));
    }

    @Override
    public String getStatName() {
        return "线索";
    }

}
