/*
 * Builds the launch intent for the bargain or preferential request screen. It hosts a
 * BargainFragment that gets the intent's extras, unchanged, as its arguments.
 */
package cn.callalin.bitauto.clue.bargain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

/**
 * 帮您砍价页面
 */
public class BargainActivity extends BitautoBaseActivity {

    /**
     * Only BARGAIN and PREFERENTIAL are accepted: any other type throws IllegalArgumentException,
     * and a null orderType throws NullPointerException from equals. The extra keys must match the
     * ones BargainFragment.initExtras reads.
     */
    public static Intent newIntent(Context context, OrderType orderType, OrderEntrance orderEntrance) {
        if (!orderType.equals(OrderType.BARGAIN) && !orderType.equals(OrderType.PREFERENTIAL)) {
            throw new IllegalArgumentException("oder type must be BARGAIN or PREFERENTIAL");
        }
        Intent intent = new Intent(context, BargainActivity.class);
        intent.putExtra("order_type", orderType);
        intent.putExtra("order_entrance", orderEntrance);
        return intent;
    }

    /**
     * Applies the same type check as the shorter overload. It also passes serial and model ids,
     * which the fragment uses to preload a car; a positive modelId wins over serialId.
     */
    public static Intent newIntent(Context context, OrderType orderType, OrderEntrance orderEntrance, int serialId, int modelId) {
        if (!orderType.equals(OrderType.BARGAIN) && !orderType.equals(OrderType.PREFERENTIAL)) {
            throw new IllegalArgumentException("oder type must be BARGAIN or PREFERENTIAL");
        }
        Intent intent = new Intent(context, BargainActivity.class);
        intent.putExtra("order_type", orderType);
        intent.putExtra("order_entrance", orderEntrance);
        intent.putExtra("serial_id", serialId);
        intent.putExtra("model_id", modelId);
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {
    }

    @Override
    public void onCreated() {
        // The fragment reads order type, entrance and ids from the whole extras bundle, so nothing
        // is kept here.
        replaceFragment(BargainFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public String getStatName() {
        return "帮您砍价";
    }
}
