/*
 * Hosts the order-plan fragment in its join-a-group mode. createIntent packs the model, colour and
 * type into the extras. initViews hands those same extras to the fragment as its arguments. When
 * the fragment finishes, its action and data become this activity's result and the activity
 * closes.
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
 * 我要参团
 *
 */
public class AttendGroupActivity extends ButcherBaseActivity implements ButcherPageCallback {

    public static Intent createIntent(Context context, Model model, CarColor carColor) {
        Intent intent = new Intent(context, AttendGroupActivity.class);
        intent.putExtras(OrderPlanFragment.createArguments(model, carColor, OrderPlanFragment.Type.ATTEND_GROUP));
        return intent;
    }

    @Override
    public int getLayoutId() {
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
        return "我要参团";
    }

    @Override
    public void onFragmentFinish(Fragment fragment, int action, Intent data) {
        setResult(action, data);
        finish();
    }
}
