/*
 * Forwards a launch to another screen: it opens the URL given in the "baseURL" extra through
 * UrlOpener, then finishes at once and returns no toolbar.
 */
package cn.callalin.bitauto;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.bitauto.base.BitautoBaseActivity;

/**
 *
 * @desc   入口Activity
 *
 */
public class BitAutoActivityStarterActivity extends BitautoBaseActivity {
    @Override
    public String getStatName() {
        return "页面跳转";
    }

    @Override
    public void initExtras(Bundle extras) {

    }

    @Override
    public void onCreated() {
        // When there are no extras nothing is opened, but the activity still finishes.
        if (getIntent().getExtras() != null) {
            UrlOpener.open(getIntent().getExtras().getString("baseURL"));
        }
        finish();
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }
}
