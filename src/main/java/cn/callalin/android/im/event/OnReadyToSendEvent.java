package cn.callalin.android.im.event;

import cn.callalin.android.im.message.MuMessageContent;

/** The input bar has a message ready for the conversation with targetId. */
public class OnReadyToSendEvent {
    public final MuMessageContent CONTENT;
    public final String targetId;

    public OnReadyToSendEvent(MuMessageContent content, String targetId) {
        this.CONTENT = content;
        this.targetId = targetId;
    }
}
