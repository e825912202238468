package cn.callalin.android.message.activity;

import cn.callalin.android.message.api.MessageCountListener;

import java.lang.ref.WeakReference;

/**
 * Reloads a message list when a refresh changed the unread count.
 */
class MessageCountListenerImpl implements MessageCountListener {

    private final WeakReference<MessageItemListActivity> ref;

    MessageCountListenerImpl(MessageItemListActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void onMessageCountChanged(int unreadCount) {
        MessageItemListActivity activity = ref.get();
        if (activity != null && !activity.isFinishing()) {
            activity.messageCountChanged();
        }
    }
}
