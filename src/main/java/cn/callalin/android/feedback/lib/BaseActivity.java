/*
 * Template activity whose onCreate runs the setup hooks in a fixed order: content layout,
 * prepareView, findViews, initData, then bindListeners, so views exist before data and listeners
 * use them.
 */
package cn.callalin.android.feedback.lib;

import android.os.Bundle;

import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.config.CallalinActivity;

public abstract class BaseActivity extends CallalinActivity implements StatNameProvider {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        prepareView();
        findViews();
        initData();
        bindListeners();
    }

    /**
     * Overridable so a subclass can wrap the getLayoutId layout in another container, as the
     * top-bar activity does.
     */
    protected void setContentLayout() {
        setContentView(getLayoutId());
    }

    @Override
    public String getStatName() {
        return getClass().getSimpleName();
    }

    public abstract void prepareView();

    protected abstract void findViews();

    protected abstract void initData();

    protected abstract void bindListeners();

    protected abstract int getLayoutId();

}
