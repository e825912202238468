// Stand-in for the CM game SDK's play-time event upload (vendor analytics): the event is built, nothing is sent.
package stat;

public class EventBuilder {
    public EventBuilder setSource(String source) {
        return this;
    }

    public EventBuilder setGameType(String gameType) {
        return this;
    }

    public EventBuilder setGameId(String gameId) {
        return this;
    }

    public EventBuilder setPlayTime(int seconds) {
        return this;
    }

    public void report() {
    }
}
