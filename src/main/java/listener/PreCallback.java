package listener;

/** Answers of the liveness engine's pre-detection (manager.FaceDetectManager.preDetect); 1000 is success. */
public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int resultCode, String errorMessage);
}
