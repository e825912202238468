package cn.callalin.android.jupiter;

import cn.callalin.android.jupiter.event.BaseEvent;

/**
 * Turns the events it is interested in into properties of the app.
 */
public interface JupiterHandler<E extends BaseEvent> {
    boolean interested(String eventName);

    void handle(E event, JupiterProperties properties);
}
