/*
 * Screen that shows a DriveFragment under a title bar, configured from DriveParams passed as a
 * serializable intent extra. start builds the intent with the new-task flag so it can be called
 * from a context that is not an activity. onCreate reads the extra back, falling back to an empty
 * DriveParams so that later title reads always have an object. init reuses a fragment the fragment
 * manager restored after recreation instead of adding a second one, and passes the params to
 * whichever fragment it ends up with.
 */
package cn.callalin.android.sdk.advert.priv.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;

/**
 * 预约试驾
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DriveActivity extends CallalinActivity {
    /**
     * Key that start writes and onCreate reads.
     */
    public static final String EXTRA_DATA = "__extra_data__";

    private DriveParams params;

    public static void start(Context context, DriveParams params) {
        Intent intent = new Intent(context, DriveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With null params no extra is written, and onCreate substitutes a default object.
        if (params != null) {
            intent.putExtra(EXTRA_DATA, params);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (DriveParams) getIntent().getSerializableExtra(EXTRA_DATA);
        if (params == null) {
            params = new DriveParams();
        }
        setContentView(R.layout.adsdk__ad_drive_activity_test_driving);
        init();
    }

    private void init() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(params.getTitle());

        DriveFragment fragment = (DriveFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (fragment == null) {
            fragment = new DriveFragment();
            // commit runs the add later, but setParams below acts on the fragment object directly,
            // so it does not wait for the transaction.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
        }
        fragment.setParams(params);
        findViewById(R.id.box_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public String getStatName() {
        // Joins the title with itself, so a title T gives "T&T页面"; a null title gives
        // "null&null页面".
        return params.getTitle() + "&" + params.getTitle() + "页面";
    }
}
