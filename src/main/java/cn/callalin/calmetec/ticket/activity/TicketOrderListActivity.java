/*
 * "My orders": hosts TicketOrderListFragment on the order list's first index (0).
 */
package cn.callalin.calmetec.ticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;
import ticket.ui.TicketOrderListFragment;

public class TicketOrderListActivity extends WeizhangActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, TicketOrderListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return "我的订单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        args.putInt(TicketOrderListFragment.EXTRA_INDEX_KEY, 0);
        showFragment(Fragment.instantiate(this, TicketOrderListFragment.class.getName(), args));
    }

    @Override
    public String getStatName() {
        return "我的订单";
    }
}
