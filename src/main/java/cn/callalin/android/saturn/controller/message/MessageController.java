package cn.callalin.android.saturn.controller.message;

import cn.callalin.android.message.api.MessageApiManager;

/**
 * The community's messages: the unread count, fetched from the message centre.
 */
public class MessageController {

    /** Fetches the message groups on the calling thread; 0 when that fails. */
    public int getUnreadCount() {
        try {
            MessageApiManager.getInstance().loadGroups();
        } catch (Exception e) {
            return 0;
        }
        return MessageApiManager.getInstance().getUnreadCount();
    }
}
