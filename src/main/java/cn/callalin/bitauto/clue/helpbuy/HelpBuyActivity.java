/*
 * Activity that packs an order entrance, serial id and model id into a launch Intent, and on
 * creation installs a HelpBuyFragment built from that Intent's whole extras Bundle.
 */
package cn.callalin.bitauto.clue.helpbuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.order.OrderEntrance;

public class HelpBuyActivity extends BitautoBaseActivity{
    public static Intent newIntent(Context context, OrderEntrance orderEntrance, int serialId, int modelId) {
        Intent intent = new Intent(context, HelpBuyActivity.class);
        intent.putExtra("order_entrance", orderEntrance);
        intent.putExtra("serial_id", serialId);
        intent.putExtra("model_id", modelId);
        return intent;
    }

    @Override
    public void onCreated() {
        replaceFragment(HelpBuyFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public String getStatName() {
        return "帮您买车";
    }
}
