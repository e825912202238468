/*
 * Screen that shows a WelfareFragment under a title bar, configured from WelfareParams passed as a
 * serializable intent extra. start adds the new-task flag so a non-activity context can launch it.
 * onCreate falls back to an empty WelfareParams when the extra is missing. Only the title reaches
 * the fragment, as its page name, and a fragment restored after recreation is reused rather than
 * added again.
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
import cn.callalin.android.sdk.advert.ad.bbx.WelfareParams;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class WelfareActivity extends CallalinActivity {
    /**
     * Key that start writes and onCreate reads.
     */
    public static final String EXTRA_DATA = "__extra_data__";

    private WelfareParams params;

    public static void start(Context context, WelfareParams params) {
        Intent intent = new Intent(context, WelfareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With null params the extra is left out and onCreate supplies a default object.
        if (params != null) {
            intent.putExtra(EXTRA_DATA, params);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (WelfareParams) getIntent().getSerializableExtra(EXTRA_DATA);
        if (params == null) {
            params = new WelfareParams();
        }
        setContentView(R.layout.adsdk__ad_drive_activity_welfare);
        init();
    }

    private void init() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(params.getTitle());

        WelfareFragment fragment = (WelfareFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (fragment == null) {
            fragment = new WelfareFragment();
            // commit runs the add later; setPageName below acts on the fragment object right away.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
        }
        // Applied to both a new and a reused fragment.
        fragment.setPageName(params.getTitle());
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
