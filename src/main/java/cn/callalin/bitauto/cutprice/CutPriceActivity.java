/*
 * Hosts the cut-price screen by placing a new CutPriceFragment; it needs no extras, so newIntent
 * only sets the target class.
 */
package cn.callalin.bitauto.cutprice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;

public class CutPriceActivity extends BitautoBaseActivity {

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void onCreated() {
        replaceFragment(CutPriceFragment.newInstance());
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, CutPriceActivity.class);
    }

    @Override
    public String getStatName() {
        return "降价";
    }
}
