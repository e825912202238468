/*
 * Activity base that places the subclass screen below a shared top bar. The common layout is set,
 * the subclass layout is inflated into its root LinearLayout, and the bar gets a default adapter
 * titled with the activity title. Because this happens inside setContentLayout, the bar is ready
 * before prepareView and findViews run.
 */
package cn.callalin.android.feedback.lib;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.callalin.android.feedback.lib.customview.topbarview.DefaultTopBarAdapter;
import cn.callalin.android.feedback.lib.customview.topbarview.TopBarView;

public abstract class BaseTopBarActivity extends BaseActivity {
    private TopBarView topBarView;
    private LayoutInflater mInflater;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.feedback_md_base_activity_layout);
        mInflater = LayoutInflater.from(getApplicationContext());
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.base_root_layout);
        mInflater.inflate(getLayoutId(), rootLayout, true);
        initTopBar();
    }

    protected void initTopBar() {
        topBarView = (TopBarView) findViewById(R.id.feedback_base_top_bar_layout);
        topBarView.setAdapter(new DefaultTopBarAdapter());
        ((DefaultTopBarAdapter) topBarView.getAdapter()).setTitle("" + getTitle());
        // Tells the bar to rebuild its slot views with the new title.
        topBarView.getAdapter().notifyDataSetChanged();
    }

    public TopBarView getTopBarView() {
        return topBarView;
    }
}
