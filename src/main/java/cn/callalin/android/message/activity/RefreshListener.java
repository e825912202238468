package cn.callalin.android.message.activity;

import android.widget.ListView;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.lang.ref.WeakReference;

/**
 * Pull-to-refresh of a message list: loads its messages again.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final WeakReference<MessageItemListActivity> ref;

    RefreshListener(MessageItemListActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        MessageItemListActivity activity = ref.get();
        if (activity != null) {
            activity.messageCountChanged();
        }
    }
}
