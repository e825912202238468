/*
 * Hosts the profile-screen fragment. launch merges the optional display and edit configs into one
 * bundle of extras, which the activity hands unchanged to the fragment as its arguments. The
 * fragment is committed only on first creation; after a restore the saved "replace" flag keeps the
 * fragment manager's restored copy in place.
 */
package cn.callalin.android.saturn.core.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.user.fragment.UserProfileFragment;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;

/**
 * 个人中心
 */
public class UserProfileActivity extends CallalinActivity {

    /**
     * This becomes true once the fragment is committed, and it is read back from saved state on
     * recreation.
     */
    private boolean fragmentReplaced;

    @Override
    protected void onCreate(Bundle state) {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(state);
        setContentView(R.layout.user__activity_profile);
        if (state != null) {
            fragmentReplaced = state.getBoolean("replace");
        }
        initOther();
    }

    /**
     * Either config may be null and is then skipped; because the edit config is merged second, its
     * keys overwrite equal keys from the display config. A null context falls back to the
     * application-wide context.
     */
    public static void launch(Context context,
                              ShowUserProfileConfig showUserProfileConfig,
                              EditUserProfileConfig editUserProfileConfig) {
        Bundle bundle = new Bundle();
        if (showUserProfileConfig != null) {
            bundle.putAll(showUserProfileConfig.toBundle());
        }
        if (editUserProfileConfig != null) {
            bundle.putAll(editUserProfileConfig.toBundle());
        }
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, UserProfileActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initOther() {
        if (!fragmentReplaced) {
            UserProfileFragment fragment = new UserProfileFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.user__container, fragment)
                    .commit();
            fragmentReplaced = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This always saves true, because by the time state is saved onCreate has already
        // committed the fragment, so a recreated activity must not add another.
        outState.putBoolean("replace", true);
    }

    @Override
    public String getStatName() {
        return "个人中心页";
    }
}
