package com.megvii.meglive_sdk.util;

/** How a liveness screen ended; the code and the name go back to the detection's callback (1000 is a pass). */
public enum LivenessResultType {
    LIVENESS_FINISH(1000),
    FACE_INIT_FAIL(1001),
    DEVICE_NOT_SUPPORT(1002),
    USER_CANCEL(1003),
    GO_TO_BACKGROUND(1004),
    LIVENESS_TIME_OUT(1005),
    LIVENESS_FAILURE(1006);

    public final int code;

    LivenessResultType(int code) {
        this.code = code;
    }
}
