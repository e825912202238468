package cn.callalin.android.jifen.lib.ui;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.jifen.lib.R;

/**
 * 积分任务页的基类：加载中、无任务和任务列表三种状态，可从任意线程切换
 */
public abstract class JifenBaseFragment extends CallalinFragment {
    protected View rootView;

    public abstract void refreshTasks();

    protected void startLoading() {
        showState(true, false);
    }

    protected void showTasks() {
        showState(false, false);
    }

    protected void showEmptyTasks() {
        showState(false, true);
    }

    private void showState(final boolean loading, final boolean empty) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView == null) {
                    return;
                }
                rootView.findViewById(R.id.loading_view).setVisibility(loading ? View.VISIBLE : View.GONE);
                rootView.findViewById(R.id.empty_view).setVisibility(empty ? View.VISIBLE : View.GONE);
                rootView.findViewById(R.id.task_container).setVisibility(loading || empty ? View.GONE : View.VISIBLE);
            }
        });
    }
}
