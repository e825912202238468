/*
 * Opens a screen that hosts AdDataFragment for one ad id. start puts the id in a static field
 * before launching, and onCreate reads it and passes it to the fragment through setAdId. The
 * intent carries no extra, so the screen always shows whichever id was last passed to start.
 */
package cn.callalin.android.sdk.advert.egg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;

import fragment.AdDataFragment;
import fragment.AdLogDetailFragment;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdDataActivity extends CallalinActivity {
    /**
     * Shared across every instance. A second start call before onCreate runs replaces the id the
     * first screen will get.
     */
    private static int adId;

    public AdDataActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsdk__egg_activity_data);

        AdDataFragment fragment = (AdDataFragment) AdLogDetailFragment.instantiate(
                this, AdDataFragment.class.getName(), null);
        // The fragment receives the id before it is committed.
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
        AdDataActivity.adId = adId;
        Intent intent = new Intent(CallalinConfig.getContext(), AdDataActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, and this code launches from the context returned by
        // CallalinConfig.getContext().
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getContext().startActivity(intent);
    }

}
