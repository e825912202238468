/*
 * Opens a screen for a single car model. newIntent packs the model id and two flags into extras,
 * initExtras reads them back under the same keys, and onCreated hands all three to a new
 * ModelFragment.
 */
package cn.callalin.bitauto.carserial.carmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;

public class ModelActivity extends BitautoBaseActivity  {
    public static final String EXTRA_JUPITER_SERIAL = "jupiter_serial";

    private int modelId;
    private boolean isMcId;
    private boolean isJupiterSerial;

    /**
     * The keys written here must match those read in initExtras, or the values arrive as defaults.
     */
    public static Intent newIntent(Context context, int modelId, boolean isMcId, boolean isJupiterSerial) {
        Intent intent = new Intent(context, ModelActivity.class);
        intent.putExtra("model_id", modelId);
        intent.putExtra("is_mc_id", isMcId);
        intent.putExtra(EXTRA_JUPITER_SERIAL, isJupiterSerial);
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {
        // A missing model_id yields 0, and a missing is_mc_id yields false.
        this.modelId = bundle.getInt("model_id");
        this.isMcId = bundle.getBoolean("is_mc_id");
        this.isJupiterSerial = bundle.getBoolean(EXTRA_JUPITER_SERIAL, false);
    }

    @Override
    public void onCreated() {
        replaceFragment(ModelFragment.newInstance(modelId,isMcId,isJupiterSerial));
    }

    @Override
    public String getStatName() {
        // This fixed string is returned as the screen's statistics name.
        return "车型";
    }

}
