// Stand-in for the MegLive face liveness engine's manager (manager.FaceDetectManager): it has no
// model or camera pipeline, so the pre-detection only takes the token (nothing to check locally)
// and every detection reports that no face was found, never a success.
package manager;

import android.content.Context;

import listener.DetectCallback;
import listener.PreCallback;

public class FaceDetectManager {
    public static final int NO_FACE_FOUND = 1003;
    private static final FaceDetectManager INSTANCE = new FaceDetectManager();
    private String token;
    private int mode;

    public static FaceDetectManager getInstance() {
        return INSTANCE;
    }

    /** 0: pre-detection, 1: detection. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPackageName(Context context, String packageName) {
    }

    public void setDetectType(int type) {
        mode = type;
    }

    public void preDetect(Context context, String bizToken, String language, String host, PreCallback callback) {
        token = bizToken;
        callback.onPreFinish(bizToken, bizToken == null || bizToken.length() == 0 ? 1001 : 1000, null);
    }

    public void startDetect(DetectCallback callback) {
        callback.onDetectFinish(token, NO_FACE_FOUND, "NO_FACE_FOUND", null);
    }
}
