/*
 * Hosts BaseInfoFragment in the edit container, passing the launching intent's extras as its
 * arguments. The saved-state flag replace is always written as true. After a recreation, initOther
 * therefore skips the transaction, and the fragment the manager restored is not replaced by a
 * second copy.
 */
package cn.callalin.android.user.activity;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.user.fragment.BaseInfoFragment;

public class EditProfileActivity extends CallalinActivity {

    private boolean fragmentAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user__activity_edit_profile);

        if (savedInstanceState != null) {
            fragmentAdded = savedInstanceState.getBoolean("replace");
        }

        initOther();
    }

    private void initOther() {
        if (!fragmentAdded) {
            BaseInfoFragment baseInfoFragment = new BaseInfoFragment();
            baseInfoFragment.setArguments(getIntent().getExtras());
            // Using replace rather than add clears anything already in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.user__edit_base_info, baseInfoFragment).commit();
            fragmentAdded = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("replace", true);
    }

    @Override
    public String getStatName() {
        return "编辑个人资料";
    }
}
