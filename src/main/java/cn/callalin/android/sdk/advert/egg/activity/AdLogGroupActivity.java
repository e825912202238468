/*
 * Opens a screen that hosts AdLogGroupFragment, with one ad id preselected. Unlike the sibling
 * screens, it passes the id in an intent extra instead of a static field. The value therefore
 * stays with the launching intent, and separate launches do not overwrite each other. onCreate
 * reads the extra and hands it to the fragment through setSelectedId.
 */
package cn.callalin.android.sdk.advert.egg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.v4.app.Fragment;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;

import fragment.AdLogGroupFragment;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdLogGroupActivity extends CallalinActivity {

    /**
     * The key that start and onCreate use for the selected ad id extra.
     */
    private static final String SELECTED_ID_EXTRA = "__selected_id__";

    public AdLogGroupActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsdk__egg_activity_log);

        // Uses Fragment.instantiate without an argument Bundle.
        AdLogGroupFragment fragment = (AdLogGroupFragment) Fragment.instantiate(
                this, AdLogGroupFragment.class.getName());
        final Intent intent = getIntent();
        // When the extra is missing, getIntExtra returns the default of 0.
        fragment.setSelectedId(intent.getIntExtra(SELECTED_ID_EXTRA, 0));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.group, fragment)
                .commit();
    }

    public static void start(int adId) {
        Intent intent = new Intent(CallalinConfig.getContext(), AdLogGroupActivity.class);
        intent.putExtra(SELECTED_ID_EXTRA, adId);
        // The flag is needed because the launching context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getContext().startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "广告日志";
    }
}
