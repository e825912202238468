/*
 * Shared state holder; expired is volatile so writes are visible across threads.
 */
package app.schedule;

import java.util.Map;

public final class SessionState {

    public volatile boolean expired = false;
    public Map<String, Object> values;

}
