/*
 * Process-wide singleton holding one ActionLivenessState, so every caller shares the same detector
 * and last time.
 */
package app.liveness.core;

import app.liveness.detector.ActionLivenessState;

public final class ActionLivenessHolder {

    private static ActionLivenessHolder instance; private ActionLivenessHolder() { super(); }
    public ActionLivenessState actionState;
    {
        actionState = new ActionLivenessState();
    }

    /**
     * Synchronized so concurrent first calls cannot create two holders, each with its own
     * detector.
     */
    public static synchronized ActionLivenessHolder getInstance() {
        if (ActionLivenessHolder.instance == null) {
            instance = new ActionLivenessHolder();
        }
        return ActionLivenessHolder.instance;
    }
}
