// Stand-in for the Megvii liveness SDK's holder of the native action handle (its engine is not shipped):
// release frees the shared handle so that the next screen creates a new one.
package engine;

import app.liveness.core.ActionLivenessHolder;
import app.liveness.detector.ActionLivenessState;

public class NativeLivenessHandle {
    public static void release() {
        ActionLivenessState state = ActionLivenessHolder.getInstance().actionState;
        synchronized (state) {
            if (state.lastTime != 0L) {
                state.detector.nativeReleaseActionHandle(state.lastTime);
                state.lastTime = 0L;
            }
        }
    }
}
