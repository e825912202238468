/*
 * Hosts the news home page: builds a FrameLayout in code, gives it a generated id for the fragment
 * transaction, and adds NewsHomePageFragment.newInstance(true) to it.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import cn.callalin.android.qichetoutiao.lib.home.NewsHomePageFragment;
import cn.callalin.calmetec.activities.CallalinAdActivity;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;

public class TouTiaoActivity
        extends CallalinAdActivity {

    private static final String KEY_CONTENT_ID = "toutiao_content_id";

    private int contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(getApplicationContext());
        contentId = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTENT_ID, 0) : 0;
        if (contentId == 0) {
            contentId = WzHelper.generateViewId();
        }
        content.setId(contentId);
        setContentView(content);
        if (savedInstanceState != null) {
            return;
        }

        // commitAllowingStateLoss commits even after state was saved, though the addition may then
        // be missing from saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .add(content.getId(), NewsHomePageFragment.newInstance(true))
                .commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT_ID, contentId);
    }

    @Override
    public String getStatName() {
        return "头条";
    }
}
