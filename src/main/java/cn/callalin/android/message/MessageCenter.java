package cn.callalin.android.message;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.message.api.MessageApiManager;
import cn.callalin.android.message.view.MessageUnreadInfo;

/**
 * Entry of the message centre for the host app: the unread state shown on its message entries.
 */
public class MessageCenter {

    static final String PREF_NAME = "message_center";
    static final String KEY_NEW_MESSAGE = "show_message_icon";

    private MessageCenter() {
    }

    /**
     * Unread messages show as a number; a new message announced by a broadcast whose count is not
     * fetched yet shows as a dot.
     */
    public static MessageUnreadInfo getUnreadInfo() {
        int count = MessageApiManager.getInstance().getUnreadCount();
        if (count > 0) {
            return new MessageUnreadInfo(MessageUnreadInfo.ShowStyle.Digital, count);
        }
        if (PreferenceUtils.getBoolean(PREF_NAME, KEY_NEW_MESSAGE, false)) {
            return new MessageUnreadInfo(MessageUnreadInfo.ShowStyle.Dot, 0);
        }
        return new MessageUnreadInfo(MessageUnreadInfo.ShowStyle.None, 0);
    }
}
