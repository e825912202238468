/*
 * Payment result: hosts TicketOrderResultFragment, which reads the order id under "key_extra_url".
 */
package cn.callalin.calmetec.ticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;
import ticket.ui.TicketOrderResultFragment;

public class TicketOrderResultActivity extends WeizhangActivity {
    private static final String EXTRA_ORDER_ID = "key_extra_url";

    public static void launch(Context context, int orderId) {
        Intent intent = new Intent(context, TicketOrderResultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return "支付结果";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(Fragment.instantiate(this, TicketOrderResultFragment.class.getName(), getIntent().getExtras()));
    }

    @Override
    public String getStatName() {
        return "支付结果";
    }
}
