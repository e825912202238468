// Stand-in for the state behind one handle of the Megvii liveness native engine: the face model is not
// shipped, so no frame ever holds a face; once frames have come for the time limit without one, the
// detection ends as timed out.
package com.megvii.action.fmp.liveness.lib.jni;

import android.os.SystemClock;

final class StandInHandle {
    /** Quality error for a frame without a face in the frame's area. */
    static final int NO_FACE_IN_AREA = 4;
    /** Failure type of a detection that ran out of time. */
    static final int FAILED_TIME_OUT = 1;
    static final long NO_FACE_LIMIT_MS = 10000;

    private static long lastId;
    private final long limitMs;
    private boolean loaded;
    private long startedAt = -1;
    int step;
    int qualityError;
    int failedType = -1;

    StandInHandle(long limitMs) {
        this.limitMs = limitMs;
    }

    static synchronized long nextId() {
        return ++lastId;
    }

    boolean load(byte[]... models) {
        loaded = true;
        for (byte[] model : models) {
            loaded &= model != null && model.length > 0;
        }
        return loaded;
    }

    void reset() {
        startedAt = -1;
        step = 0;
        qualityError = 0;
        failedType = -1;
    }

    /** Looks at one frame: no face is found; past the time limit the detection ends as timed out. */
    void detect(byte[] frame) {
        if (!loaded || step == 2) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startedAt < 0) {
            startedAt = now;
        }
        if (now - startedAt >= limitMs) {
            step = 2;
            failedType = FAILED_TIME_OUT;
        } else {
            step = 0;
            qualityError = NO_FACE_IN_AREA;
        }
    }

    /** The engine would pack and sign this; the stand-in hands it on as plain JSON. */
    static String delta(String report, boolean pass, String events, String fingerprint) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("report", report).put("pass", pass).put("events", events).put("device", fingerprint);
        } catch (org.json.JSONException e) {
            return "";
        }
        return json.toString();
    }
}
