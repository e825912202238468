package session;

/** Shared state of the attestation web page. */
public class SessionState {
    /** Set when the page's screen is destroyed. */
    public static volatile boolean destroyed;
}
