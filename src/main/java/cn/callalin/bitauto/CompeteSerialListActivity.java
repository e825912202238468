/*
 * Hosts CompeteSerialListFragment for one serial: newIntent stores the id under "serial_id",
 * initExtras reads it back, and onCreated hands it to the fragment.
 */
package cn.callalin.bitauto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;

public class CompeteSerialListActivity extends BitautoBaseActivity {
    private int serialId;

    public static Intent newIntent(Context context, int serialId) {
        Intent intent = new Intent(context, CompeteSerialListActivity.class);
        intent.putExtra("serial_id", serialId);
        return intent;
    }

    @Override
    public String getStatName() {
        return "竞争车系";
    }

    @Override
    public void initExtras(Bundle extras) {
        // getInt yields 0 when the key is absent.
        serialId = extras.getInt("serial_id");
    }

    @Override
    public void onCreated() {
        replaceFragment(CompeteSerialListFragment.newInstance(serialId));
    }
}
