/*
 * Hosts the profile-editing fragment and passes the launching intent's extras to it as arguments.
 * The fragment is added only on first creation. After a state restore the fragment manager brings
 * back the existing fragment, and the saved "replace" flag stops a second copy from replacing it.
 */
package cn.callalin.android.saturn.core.user.activity;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.user.fragment.UserEditProfileFragment;

/**
 * 编辑基本信息
 */
public class EditProfileActivity extends CallalinActivity {

    /**
     * This becomes true once the fragment has been committed; it is restored from saved state so
     * that recreation skips the replace.
     */
    private boolean fragmentReplaced;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.user__activity_edit_profile);
        if (state != null) {
            fragmentReplaced = state.getBoolean("replace");
        }
        initOther();
    }

    private void initOther() {
        if (!fragmentReplaced) {
            UserEditProfileFragment fragment = new UserEditProfileFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.user__edit_base_info, fragment)
                    .commit();
            fragmentReplaced = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("replace", true);
    }

    @Override
    public String getStatName() {
        return "编辑个人资料";
    }
}
