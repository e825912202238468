package cn.callalin.android.message.activity;

import android.widget.AbsListView;

import java.lang.ref.WeakReference;

/**
 * Slides the unread notice away once the user starts scrolling the list.
 */
class ScrollListener implements AbsListView.OnScrollListener {

    private final WeakReference<MessageItemListActivity> ref;

    ScrollListener(MessageItemListActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        MessageItemListActivity activity = ref.get();
        if (activity != null && activity.unreadNoticeShown && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.unreadNoticeShown = false;
            activity.dismissUnreadNotice();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
