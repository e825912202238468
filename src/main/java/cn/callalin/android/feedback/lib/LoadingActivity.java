/*
 * Minimal BaseActivity with empty setup hooks and layout id 0, so only the inherited onCreate
 * order runs.
 */
package cn.callalin.android.feedback.lib;

public class LoadingActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void prepareView() {

    }
}
