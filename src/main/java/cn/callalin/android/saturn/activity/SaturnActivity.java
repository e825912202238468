package cn.callalin.android.saturn.activity;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * 社区页面的基类：子类通过 isFitsSystemWindow 决定内容是否让出状态栏
 */
public abstract class SaturnActivity extends CallalinActivity {

    protected boolean isFitsSystemWindow() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(isFitsSystemWindow());
        }
    }
}
