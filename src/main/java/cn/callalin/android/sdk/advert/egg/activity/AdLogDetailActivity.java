/*
 * Opens a screen that hosts AdLogDetailFragment for one ad id. As in AdDataActivity, start writes
 * the id to a static field, and onCreate hands it to the fragment through setAdId. Nothing goes in
 * the intent, so the id comes from the most recent start call.
 */
package cn.callalin.android.sdk.advert.egg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;

import fragment.AdLogDetailFragment;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdLogDetailActivity extends CallalinActivity {
    /**
     * A static field shared by every instance of this screen, separate from AdDataActivity's.
     */
    private static int adId;

    public AdLogDetailActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsdk__egg_activity_log_detail);

        AdLogDetailFragment fragment = (AdLogDetailFragment) AdLogDetailFragment.instantiate(
                this, AdLogDetailFragment.class.getName(), null);
        // The id must be set before the commit, while the fragment is still detached.
        fragment.setAdId(adId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    public String getStatName() {
        return "广告日志";
    }

    public static void start(int adId) {
        AdLogDetailActivity.adId = adId;
        Intent intent = new Intent(CallalinConfig.getContext(), AdLogDetailActivity.class);
        // Allows the launch from the context returned by CallalinConfig.getContext(), which may
        // not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getContext().startActivity(intent);
    }

}
