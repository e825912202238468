/*
 * Hosts OrderMakingFragment. createIntent packs the order info, fees and previous page trace into
 * extras through the fragment's createArguments. initViews gives the whole extras bundle to a new
 * fragment. When the fragment reports a result, its code and data become this activity's result
 * and the activity finishes.
 */
package cn.callalin.android.butchermall.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.callback.ButcherPageCallback;
import cn.callalin.android.butchermall.product.model.Fee;

import java.util.List;

/**
 * 订单输入页面
 * <p/>
 * Params:
 * orderInfo
 * fees
 * previousPageTrace
 */
public class OrderMakingActivity
        extends ButcherBaseActivity
        implements ButcherPageCallback {


    /**
     * Building the extras through the fragment's createArguments keeps their keys the same as the
     * ones the fragment reads.
     */
    public static Intent createIntent(Context context, OrderInfo orderInfo, List<Fee> fees, String previousPageTrace) {
        Intent intent = new Intent(context, OrderMakingActivity.class);
        intent.putExtras(OrderMakingFragment.createArguments(orderInfo, fees, previousPageTrace));
        return intent;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        Fragment orderInputFragment = new OrderMakingFragment();
        // The fragment gets every extra on the launching Intent, not only those createIntent put
        // there.
        orderInputFragment.setArguments(getIntent().getExtras());
        showFragment(orderInputFragment);

    }

    @Override
    public String getStatName() {
        return "提交订单";
    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
