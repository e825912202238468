/*
 * Hosts the order-plan fragment in reservation mode. createIntent stores Type.RESERVATION with the
 * model and colour, and initViews passes those extras to the fragment unchanged. When the fragment
 * finishes, its action and data become this activity's result and the activity closes.
 */
package cn.callalin.android.butchermall.clue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.api.bean.CarColor;
import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.callback.ButcherPageCallback;

/**
 * 预约下一期
 *
 */
public class ReservationActivity extends ButcherBaseActivity implements ButcherPageCallback {
    public static Intent createIntent(Context context, Model model, CarColor carColor) {
        Intent intent = new Intent(context, ReservationActivity.class);
        intent.putExtras(OrderPlanFragment.createArguments(model, carColor, OrderPlanFragment.Type.RESERVATION));
        return intent;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 rather than a layout id; the content is the fragment shown in initViews.
        return 0;
    }

    @Override
    public void initViews() {
        OrderPlanFragment orderPlanFragment = new OrderPlanFragment();
        orderPlanFragment.setArguments(getIntent().getExtras());
        showFragment(orderPlanFragment);
    }

    @Override
    public String getStatName() {
        return "预约下一期";
    }

    @Override
    public void onFragmentFinish(Fragment fragment, int action, Intent data) {
        // The fragment's action is used as the result code and its data is passed back unchanged
        // before the activity closes.
        setResult(action, data);
        finish();
    }
}
