/*
 * Hosts the cut-price detail screen, built from the dealer that newIntent puts in the intent.
 */
package cn.callalin.bitauto.cutprice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;

public class CutPriceDetailActivity extends BitautoBaseActivity {

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void onCreated() {
        // The whole extras Bundle is passed on, so the fragment reads the dealer under the same
        // "dealer_detail" key set in newIntent.
        replaceFragment(CutPriceDetailFragment.newInstance(getIntent().getExtras()));
    }

    public static Intent newIntent(Context context, CutPriceDealersResultEntity dealer) {
        Intent intent = new Intent(context, CutPriceDetailActivity.class);
        intent.putExtra("dealer_detail", dealer);
        return intent;
    }

    @Override
    public String getStatName() {
        return "降价详情页";
    }
}
