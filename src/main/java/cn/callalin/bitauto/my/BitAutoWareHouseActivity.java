/*
 * Shows a WareHouseFragment once created, reports a fixed name from getStatName, and ignores any
 * extras bundle it receives.
 */
package cn.callalin.bitauto.my;

import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;

public class BitAutoWareHouseActivity extends BitautoBaseActivity {
    @Override
    public String getStatName() {
        return "我的车库";
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void onCreated() {
        replaceFragment(new WareHouseFragment());
    }
}
