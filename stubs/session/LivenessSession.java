// Stand-in for the Megvii liveness SDK's session (the vendor's manager state, not shipped): the manager
// (manager.FaceDetectManager) gives it the context, token and callback; a screen's result goes back to
// that callback.
package session;

import android.content.Context;

import com.megvii.meglive_sdk.util.LivenessResultType;

import listener.DetectCallback;
import media.RecordingSession;

public class LivenessSession {
    public Context context;
    public String token;
    public DetectCallback callback;
    public RecordingSession recordingSession;

    public static class SessionHolderInstance {
        private static final LivenessSession INSTANCE = new LivenessSession();

        public static LivenessSession getInstance() {
            return INSTANCE;
        }
    }

    public void notifyResult(LivenessResultType result, String delta) {
        DetectCallback target = callback;
        callback = null;
        if (target != null) {
            target.onDetectFinish(token, result.code, result.name(), delta);
        }
    }
}
