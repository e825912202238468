package cn.callalin.android.im.event;

/** The user paused the voice message that was playing. */
public class OnPauseVoiceEvent {
}
