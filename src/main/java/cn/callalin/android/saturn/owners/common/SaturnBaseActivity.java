package cn.callalin.android.saturn.owners.common;

import cn.callalin.android.saturn.activity.SaturnActivity;

/**
 * 车主社区页面的基类：记下页面是否已销毁，后台任务回来时据此不再碰界面
 */
public abstract class SaturnBaseActivity extends SaturnActivity {
    protected boolean destroyed;

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
