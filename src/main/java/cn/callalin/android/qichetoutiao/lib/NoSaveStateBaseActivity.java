package cn.callalin.android.qichetoutiao.lib;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * 不保存页面状态的头条页面：被系统回收后重新打开，不恢复旧的视图和 fragment
 */
public abstract class NoSaveStateBaseActivity extends CallalinActivity {
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }
}
