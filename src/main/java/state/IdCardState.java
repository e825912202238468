package state;

/** Shared state of the ID-card attestation screen. */
public class IdCardState {
    /** Set when the screen is destroyed, so work that outlives it leaves it alone. */
    public static volatile boolean activityDestroyed;
}
