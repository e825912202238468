package cn.callalin.android.butchermall.order;

import android.os.Bundle;

import cn.callalin.android.butchermall.base.ButcherBaseFragment;

/**
 * An order's page: the order number it is started for, carried in its arguments.
 */
public abstract class OrderNumberFragment extends ButcherBaseFragment {

    protected String orderNumber;

    public static Bundle createArguments(String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("__order_number", orderNumber);
        return bundle;
    }

    @Override
    public void handleExtras(Bundle extras) {
        orderNumber = extras.getString("__order_number");
    }
}
