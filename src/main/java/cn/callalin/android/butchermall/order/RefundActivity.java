/*
 * Hosts RefundFragment for one order number, which createIntent packs through the fragment's
 * createArguments. initViews passes all extras to a new fragment. Any result from the fragment is
 * copied to this activity's result, and the page finishes.
 */
package cn.callalin.android.butchermall.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.callback.ButcherPageCallback;

/**
 * 退款申请页面
 * <p>
 */
public class RefundActivity
        extends ButcherBaseActivity
        implements ButcherPageCallback {

    public static Intent createIntent(Context context, String orderNumber) {
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtras(RefundFragment.createArguments(orderNumber));
        return intent;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        Fragment orderInputFragment = new RefundFragment();
        orderInputFragment.setArguments(getIntent().getExtras());
        showFragment(orderInputFragment);

    }

    @Override
    public String getStatName() {
        return "申请退款";
    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
