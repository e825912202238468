package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Template of a simple screen: once the subclass sets its layout, initView, initEmptyView and
 * initData run in that order.
 */
public abstract class BaseTemplateActivity extends CallalinActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initEmptyView();
        initData();
    }

    protected void setTitleText(String text) {
        setTitle(text);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEmptyView();
}
