/*
 * Builds the launch intent for a serial's reputation screen and hosts ReputationFragment in it,
 * handing the fragment the whole extras bundle, so the "serial_id" and moon keys written in
 * newIntent must match what the fragment's initExtras reads.
 */
package cn.callalin.bitauto.carserial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;

public class ReputationActivity extends BitautoBaseActivity {

    public static final String EXTRA_SERIAL_NAME = "serial_name";

    private String serialName;

    public static Intent newIntent(Context context, int serialId, String serialName, String moon) {
        Intent intent = new Intent(context, ReputationActivity.class);
        intent.putExtra("serial_id", serialId);
        intent.putExtra(EXTRA_SERIAL_NAME, serialName);
        intent.putExtra(ReputationFragment.EXTRA_MOON, moon);
        return intent;
    }

    @Override
    public void initExtras(Bundle extras) {
        serialName = extras.getString(EXTRA_SERIAL_NAME);
    }

    @Override
    public void onCreated() {
        // A null serialName would show as "null口碑" through string concatenation.
        setTitle(serialName + "口碑");
        replaceFragment(ReputationFragment.newInstance(getIntent().getExtras()));
    }


    @Override
    public String getStatName() {
        return "口碑列表";
    }
}
