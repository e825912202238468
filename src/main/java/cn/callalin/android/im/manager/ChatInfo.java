package cn.callalin.android.im.manager;

import java.io.Serializable;

/** The conversation a screen shows: its target (a user or a chat room) and the conversation type. */
public class ChatInfo implements Serializable {
    public static final String TYPE_PRIVATE = "private";
    public static final String TYPE_CHATROOM = "chatroom";

    private final String targetId;
    private final String type;

    public ChatInfo(String targetId, String type) {
        this.targetId = targetId;
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }
}
