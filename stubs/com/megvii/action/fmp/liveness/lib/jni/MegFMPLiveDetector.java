// Stand-in for the Megvii FMP (silent) liveness native engine: the device engine is not shipped. It takes the
// models it is given, finds no face in any frame (quality step, face not in the area) and ends the
// detection as timed out after StandInHandle.NO_FACE_LIMIT_MS; no video is ever asked for.
package com.megvii.action.fmp.liveness.lib.jni;

import java.util.HashMap;
import java.util.Map;

public class MegFMPLiveDetector {
    private final Map<Long, StandInHandle> handles = new HashMap<>();

    private synchronized StandInHandle handle(long id) {
        StandInHandle handle = handles.get(id);
        return handle != null ? handle : new StandInHandle(0);
    }

    public synchronized long nativeCreateSilentHandle(String licenseKey, int fps, long recordTimeMs) {
        long id = StandInHandle.nextId();
        handles.put(id, new StandInHandle(StandInHandle.NO_FACE_LIMIT_MS));
        return id;
    }

    public boolean nativeLoadSilentModel(long id, byte[] faceRect, byte[] landmarks, byte[] action) {
        return handle(id).load(faceRect, landmarks, action);
    }

    public void nativeStartSilentLiveDetect(long id) {
        handle(id).reset();
    }

    public void nativeSilentDetectReset(long id) {
        handle(id).reset();
    }

    public synchronized void nativeSilentRelease(long id) {
        handles.remove(id);
    }

    public void nativeSilentLiveDetect(long id, byte[] frame, int width, int height, int rotation) {
        handle(id).detect(frame);
    }

    public int getSilentCurrentStep(long id) {
        return handle(id).step;
    }

    public int getSilentQualityErrorType(long id) {
        return handle(id).qualityError;
    }

    /** The recording step is never reached. */
    public float getProgress(long id) {
        return 0f;
    }

    public int getSilentDetectFailedType(long id) {
        return handle(id).failedType;
    }

    public String getSilentDeltaInfo(long id, String report, boolean pass, String events, String fingerprint, byte[] video) {
        return StandInHandle.delta(report, pass, events, fingerprint);
    }
}
