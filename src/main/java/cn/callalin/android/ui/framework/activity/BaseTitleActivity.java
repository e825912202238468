package cn.callalin.android.ui.framework.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.view.TitleBar;

/** BaseActivity with a title bar showing getTitleText() above the fragment container. */
public abstract class BaseTitleActivity extends BaseActivity {
    private TitleBar titleBar;

    protected abstract String getTitleText();

    @Override
    protected int getLayoutId() {
        return R.layout.ui_framework__activity_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBar) findViewById(R.id.ui_framework__title_bar);
        titleBar.setTitle(getTitleText());
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    protected void setFragment(Fragment fragment) {
        showFragment(fragment);
    }

    @Override
    public String getStatName() {
        return getTitleText();
    }
}
