package state;

/** Shared state of the face attestation screen. */
public class DetectState {
    /** Set when the screen is destroyed, so work that outlives it leaves it alone. */
    public static volatile boolean activityDestroyed;
}
