// Stand-in for the MegLive face liveness engine's manager (manager.FaceDetectManager): the
// pre-detection only takes the token and the context (nothing to check locally); the detection opens
// the liveness screen of the kept config's type (1 silent: FmpActivity, else ActionLivenessActivity),
// whose engine stand-in finds no face, and the screen's result goes back to the callback.
package manager;

import android.content.Context;
import android.content.Intent;

import com.megvii.meglive_sdk.activity.ActionLivenessActivity;
import com.megvii.meglive_sdk.activity.FmpActivity;
import com.megvii.meglive_sdk.util.LivenessConfigUtil;

import session.LivenessSession;

import listener.DetectCallback;
import listener.PreCallback;

public class FaceDetectManager {
    public static final int NO_FACE_FOUND = 1003;
    private static final FaceDetectManager INSTANCE = new FaceDetectManager();
    private String token;
    private int mode;
    private Context context;
    private String language;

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
        this.context = context;
        this.language = language;
        callback.onPreFinish(bizToken, bizToken == null || bizToken.length() == 0 ? 1001 : 1000, null);
    }

    public void startDetect(DetectCallback callback) {
        if (context == null) {
            callback.onDetectFinish(token, NO_FACE_FOUND, "NO_FACE_FOUND", null);
            return;
        }
        LivenessSession session = LivenessSession.SessionHolderInstance.getInstance();
        session.context = context.getApplicationContext();
        session.token = token;
        session.callback = callback;
        boolean silent = LivenessConfigUtil.loadConfig(context).livenessType == 1;
        Intent intent = new Intent(context, silent ? FmpActivity.class : ActionLivenessActivity.class);
        intent.putExtra("language", language);
        context.startActivity(intent);
    }
}
