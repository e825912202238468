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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(getApplicationContext());
        content.setId(WzHelper.generateViewId());
        setContentView(content);

        // commitAllowingStateLoss commits even after state was saved, though the addition may then
        // be missing from saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .add(content.getId(), NewsHomePageFragment.newInstance(true))
                .commitAllowingStateLoss();
    }

    @Override
    public String getStatName() {
        return "头条";
    }
}
