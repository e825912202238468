package cn.callalin.android.jupiter.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The events a Jupiter app accepts, by name, with a description of each.
 */
public class EventOptions {
    private final Map<String, String> events = new LinkedHashMap<>();

    public EventOptions addEvent(String eventName, String description) {
        events.put(eventName, description);
        return this;
    }

    public boolean isDefined(String eventName) {
        return events.containsKey(eventName);
    }

    public String getDescription(String eventName) {
        return events.get(eventName);
    }
}
