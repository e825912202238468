package cn.callalin.android.im.event;

import cn.callalin.android.im.message.MuMessage;

/** A message arrived from the chat server, or one of ours was sent (its status changed). */
public class OnReceiveMessageEvent {
    public final MuMessage message;

    public OnReceiveMessageEvent(MuMessage message) {
        this.message = message;
    }
}
