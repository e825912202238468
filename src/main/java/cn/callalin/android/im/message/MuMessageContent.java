package cn.callalin.android.im.message;

import java.io.Serializable;

/** What a chat message carries: text, voice or image. */
public abstract class MuMessageContent implements Serializable {

    /** The kind sent to the chat server as contentType. */
    public abstract String getContentType();
}
