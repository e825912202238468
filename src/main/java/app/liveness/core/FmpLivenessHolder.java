/*
 * Process-wide singleton holding one FmpLivenessState, shared by every caller of getInstance().
 */
package app.liveness.core;

import app.liveness.detector.FmpLivenessState;

public final class FmpLivenessHolder {

    private static FmpLivenessHolder instance; private FmpLivenessHolder() { super(); }
    public FmpLivenessState fmpState;
    {
        fmpState = new FmpLivenessState();
    }

    /**
     * Synchronized so concurrent first calls cannot create two holders, each with its own
     * detector.
     */
    public static synchronized FmpLivenessHolder getInstance() {
        if (FmpLivenessHolder.instance == null) {
            instance = new FmpLivenessHolder();
        }
        return FmpLivenessHolder.instance;
    }
}
