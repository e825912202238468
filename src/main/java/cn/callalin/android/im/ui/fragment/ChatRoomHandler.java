package cn.callalin.android.im.ui.fragment;

/** What a chat room screen asks of its message list. */
public interface ChatRoomHandler {
    void showHostOnly(boolean visible);

    void startPlayVoiceSerial(int count);
}
