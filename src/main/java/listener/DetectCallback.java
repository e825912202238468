package listener;

/** Answer of the liveness engine's detection (manager.FaceDetectManager.startDetect); 1000 is success, data is the detection's result. */
public interface DetectCallback {
    void onDetectFinish(String token, int resultCode, String errorMessage, String data);
}
