/*
 * Opens the recommendation results screen. newIntent adds no extras, so initExtras reads nothing,
 * and onCreated places a DnaResultFragment as the content.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;

public class DnaResultActivity extends BitautoBaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, DnaResultActivity.class);
    }

    @Override
    public void initExtras(Bundle extras) {

    }

    @Override
    public void onCreated() {
        replaceFragment(DnaResultFragment.newInstance());
    }


    @Override
    public String getStatName() {
        return "DNA结果推荐页";
    }


}
