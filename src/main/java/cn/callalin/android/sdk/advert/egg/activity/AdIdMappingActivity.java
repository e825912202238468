/*
 * Opens a screen that hosts AdIdMappingFragment in the layout's container. Unlike the other
 * screens here, it takes no ad id. start launches it with FLAG_ACTIVITY_NEW_TASK from the context
 * returned by CallalinConfig.getContext().
 */
package cn.callalin.android.sdk.advert.egg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;

import fragment.AdIdMappingFragment;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdIdMappingActivity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsdk__egg_activity_id_mapping);

        // No arguments are passed, so the fragment gets no Bundle.
        AdIdMappingFragment fragment = (AdIdMappingFragment) AdIdMappingFragment.instantiate(
                this, AdIdMappingFragment.class.getName(), null);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    public String getStatName() {
        // Returns this screen's name for statistics.
        return "广告id映射";
    }

    public static void start() {
        Intent intent = new Intent(CallalinConfig.getContext(), AdIdMappingActivity.class);
        // Needed because the launching context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getContext().startActivity(intent);
    }

}
