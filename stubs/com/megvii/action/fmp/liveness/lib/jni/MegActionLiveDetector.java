// Stand-in for the Megvii action-liveness native engine (com.megvii.action.fmp.liveness.lib.jni): the device
// engine is not shipped. It takes the models it is given, finds no face in any frame (quality step, face
// not in the area) and ends the detection as timed out after StandInHandle.NO_FACE_LIMIT_MS.
package com.megvii.action.fmp.liveness.lib.jni;

import java.util.HashMap;
import java.util.Map;

public class MegActionLiveDetector {
    private final Map<Long, StandInHandle> handles = new HashMap<>();

    private synchronized StandInHandle handle(long id) {
        StandInHandle handle = handles.get(id);
        return handle != null ? handle : new StandInHandle(0);
    }

    public synchronized long nativeCreateActionHandle(boolean singleAction, int frameWidth, int frameHeight, String configId, int[] actions) {
        long id = StandInHandle.nextId();
        handles.put(id, new StandInHandle(StandInHandle.NO_FACE_LIMIT_MS));
        return id;
    }

    public boolean nativeLoadActionModel(long id, byte[] faceRect, byte[] landmarks, byte[] action) {
        return handle(id).load(faceRect, landmarks, action);
    }

    public synchronized void nativeReleaseActionHandle(long id) {
        handles.remove(id);
    }

    public void nativeStartActionLiveDetect(long id) {
    }

    public void nativeActionLiveDetect(long id, byte[] frame, int width, int height, int rotation) {
        handle(id).detect(frame);
    }

    public void nativeStopActionLiveDetect(long id) {
    }

    public int getActionCurrentStep(long id) {
        return handle(id).step;
    }

    public int getActionQualityErrorType(long id) {
        return handle(id).qualityError;
    }

    /** No action is ever reached: the face is never found. */
    public int getCurrentActionIndex(long id) {
        return -1;
    }

    public int getSelectedAction(long id) {
        return -1;
    }

    public int getActionTimeout(long id) {
        return (int) StandInHandle.NO_FACE_LIMIT_MS;
    }

    public int getDetectTime(long id) {
        return 0;
    }

    public int getActionCount(long id) {
        return 0;
    }

    public int getActionDetectFailedType(long id) {
        return handle(id).failedType;
    }

    public String getActionDeltaInfo(long id, String report, boolean pass, String events, String fingerprint) {
        return StandInHandle.delta(report, pass, events, fingerprint);
    }
}
