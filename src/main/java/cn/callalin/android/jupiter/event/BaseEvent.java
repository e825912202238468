package cn.callalin.android.jupiter.event;

/**
 * A user-behaviour event sent to Jupiter; handlers pick the events they are interested in by name.
 */
public class BaseEvent {
    private final String eventName;

    public BaseEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
