package cn.callalin.android.im.event;

/** The voice button was pressed (ON), released (OFF) or left (CANCEL) for the conversation with targetId. */
public class OnVoiceEvent {
    public enum Status {ON, OFF, CANCEL}

    public final Status STATUS;
    public final String targetId;

    public OnVoiceEvent(Status status, String targetId) {
        this.STATUS = status;
        this.targetId = targetId;
    }
}
