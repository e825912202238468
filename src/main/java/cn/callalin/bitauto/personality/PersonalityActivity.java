/*
 * Hosts PersonalityFragment as a screen, passing its launch extras through unchanged. The selected
 * group id travels under "init_id", the same key the fragment reads as EXTRA_INIT_ID.
 */
package cn.callalin.bitauto.personality;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;

public class PersonalityActivity extends BitautoBaseActivity {

    /**
     * Puts 0 explicitly, which the fragment treats as no preselected group.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, PersonalityActivity.class);
        intent.putExtra("init_id", 0);
        return intent;
    }

    public static Intent newIntent(Context context, int initId) {
        Intent intent = new Intent(context, PersonalityActivity.class);
        intent.putExtra("init_id", initId);
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void onCreated() {
        // Hands the whole extras bundle to the fragment, so "init_id" reaches its initExtras
        // without copying.
        replaceFragment(PersonalityFragment.newInstance(getIntent().getExtras()));
    }

    @Override
    public String getStatName() {
        return "个性选车";
    }
}
