/*
 * Hosts DnaSummaryFragment, which the result screen opens when its user-info header is tapped.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;

public class DnaSummaryActivity extends BitautoBaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, DnaSummaryActivity.class);
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void onCreated() {
        // The fragment is placed on creation; the activity takes no extras.
        replaceFragment(DnaSummaryFragment.newInstance());
    }

    @Override
    public String getStatName() {
        return "DNA信息汇总页";
    }

}
