/*
 * Hosts OrderDetailsFragment for one order. The order number arrives either as an extra built by
 * createIntent or as a URI with path /order/detail and an orderNumber query. handleExtras converts
 * the URI form into the same extras. initViews hands the extras to a new fragment. Any result the
 * fragment reports is forwarded as this activity's result, and the page closes.
 */
package cn.callalin.android.butchermall.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherPushableActivity;
import cn.callalin.android.butchermall.base.callback.ButcherPageCallback;

/**
 * 订单详情页面
 * <p>
 */
public class OrderDetailsActivity
        extends ButcherPushableActivity
        implements ButcherPageCallback {

    public static Intent createIntent(Context context, String orderNumber) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtras(OrderDetailsFragment.createArguments(orderNumber));
        return intent;
    }

    @Override
    public void handleExtras(Bundle extras) {
        // The base handling runs first. The extras written below reach the fragment only if this
        // runs before initViews reads getIntent().getExtras().
        super.handleExtras(extras);
        Uri uri = getIntent().getData();
        // A launch without data, such as one from createIntent, already carries its extras, so
        // nothing is rewritten.
        if (uri == null || uri.getPath() == null) {
            return;
        }
        // Example: path /order/detail?orderNumber=123 puts "123" in through createArguments. Any
        // other path leaves the extras untouched. A missing query parameter passes null.
        if (uri.getPath().equals("/order/detail")) {
            String orderNumber = uri.getQueryParameter("orderNumber");
            getIntent().putExtras(OrderDetailsFragment.createArguments(orderNumber));
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        Fragment orderInputFragment = new OrderDetailsFragment();
        orderInputFragment.setArguments(getIntent().getExtras());
        showFragment(orderInputFragment);

    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public String getStatName() {
        return "订单详情";
    }

}
