/*
 * Process-wide singleton holding one ActionLivenessConfig, built when the holder itself is first
 * created.
 */
package app.liveness.core;

import app.liveness.detector.ActionLivenessConfig;

public final class DetectorStateHolder {

    private static DetectorStateHolder instance; private DetectorStateHolder() { super(); }
    private ActionLivenessConfig state;
    {
        state = new ActionLivenessConfig();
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
