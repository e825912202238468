package cn.callalin.android.im.event;

/** The conversation screen was shown or left. */
public class OnDisplayEvent {
    public enum Status {RESUME, PAUSE}

    public final Status STATUS;

    public OnDisplayEvent(Status status) {
        this.STATUS = status;
    }
}
