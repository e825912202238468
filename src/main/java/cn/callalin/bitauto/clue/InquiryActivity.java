/*
 * An activity that hosts an InquiryFragment and passes six inquiry values to it. newIntent packs
 * the order type, serial id, model id, recommend flag, order entrance and isMcId flag into intent
 * extras. initExtras reads them back into fields, and onCreated hands the same values to
 * InquiryFragment.newInstance. The keys written in newIntent and read in initExtras must match
 * exactly, because a key that is not found reads back as null, 0 or false.
 */
package cn.callalin.bitauto.clue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

public class InquiryActivity extends BitautoBaseActivity {

    /**
     * Public so other code can read the recommend flag by key; the other keys are literals used
     * only by newIntent and initExtras.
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
                                   OrderEntrance orderEntrance) {
        // Six-argument form for callers without the flag; it delegates with isMcId set to false.
        return newIntent(context, orderType, serialId, modelId, recommend, orderEntrance, false);
    }

    public static Intent newIntent(Context context,
                                   OrderType orderType,
                                   int serialId,
                                   int modelId,
                                   boolean recommend,
                                   OrderEntrance orderEntrance,
                                   boolean isMcId) {
        Intent intent = new Intent(context, InquiryActivity.class);
        intent.putExtra("order_type", orderType);
        intent.putExtra("serial_id", serialId);
        intent.putExtra("model_id", modelId);
        intent.putExtra(EXTRA_RECOMMEND, recommend);
        intent.putExtra("order_entrance", orderEntrance);
        intent.putExtra("is_mc_id", isMcId);
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {
        orderType = (OrderType) bundle.getSerializable("order_type");
        serialId = bundle.getInt("serial_id");
        modelId = bundle.getInt("model_id");
        recommend = bundle.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) bundle.getSerializable("order_entrance");
        // An absent key yields false here, which is also what getBoolean(key) returns without the
        // explicit default.
        isMcId = bundle.getBoolean("is_mc_id", false);
    }

    @Override
    public void onCreated() {
        // Relies on initExtras having filled the fields; before that the ids are 0 and the
        // serializable fields are null.
        replaceFragment(InquiryFragment.newInstance(orderType, serialId, modelId, recommend, orderEntrance, isMcId));
    }

    @Override
    public String getStatName() {
        return "线索";
    }

}
