/*
 * A screen for switching area. newIntent stores the entrance string as an extra, initExtras reads
 * it back, and onCreated shows an AreaFragment built with it.
 */
package cn.callalin.bitauto.area;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;

public class AreaActivity extends BitautoBaseActivity {
    public final static String EXTRA_ENTRANCE = "entrance";
    private String entrance;

    public static Intent newIntent(Context context, String entrance) {
        Intent intent = new Intent(context, AreaActivity.class);
        intent.putExtra(EXTRA_ENTRANCE, entrance);
        return intent;
    }

    @Override
    public String getStatName() {
        return "区域切换";
    }

    @Override
    public void initExtras(Bundle extras) {
        // Reads the same key that newIntent writes, so an intent built without it gives a null
        // entrance.
        entrance = extras.getString(EXTRA_ENTRANCE);
    }

    @Override
    public void onCreated() {
        replaceFragment(AreaFragment.newInstance(entrance));
    }

}
