/*
 * Process-wide singleton holding one ActionLivenessState, built when the holder itself is first
 * created.
 */
package app.liveness.core;

import app.liveness.detector.ActionLivenessState;

public final class DetectorStateHolder {

    private static DetectorStateHolder instance; private DetectorStateHolder() { super(); }
    private ActionLivenessState state;
    {
        state = new ActionLivenessState();
    }

    /**
     * Synchronized lazy creation, so the config is built at most once per process.
     */
    public static synchronized DetectorStateHolder getInstance() {
        if (DetectorStateHolder.instance == null) {
            instance = new DetectorStateHolder();
        }
        return DetectorStateHolder.instance;
    }
}
