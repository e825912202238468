package cn.callalin.android.message.api;

/**
 * Told by {@link MessageApiManager} when a refresh changed the unread count.
 */
public interface MessageCountListener {

    void onMessageCountChanged(int unreadCount);
}
