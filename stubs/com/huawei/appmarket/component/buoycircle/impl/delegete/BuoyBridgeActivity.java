// Stand-in for the Huawei game buoy SDK's bridge screen (buoycircle impl.delegete.BuoyBridgeActivity): hosts a
// delegate named in the intent; the delegates' pages belong to the game centre, so it closes at once.
package com.huawei.appmarket.component.buoycircle.impl.delegete;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BuoyBridgeActivity extends Activity {
    public static final String EXTRA_DELEGATE = "intent.extra.DELEGATE_CLASS_OBJECT";

    public static Intent createIntent(Context context, String delegateClass) {
        return new Intent(context, BuoyBridgeActivity.class).putExtra(EXTRA_DELEGATE, delegateClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
