package com.megvii.meglive_sdk.data;

/** Settings of one liveness check (LivenessConfigUtil.loadConfig), with their defaults. */
public class LivenessDataStore {
    /** 1 silent (still), 2 actions, 3 flash. */
    public int livenessType = 2;
    public int frameWidth = 640;
    public int frameHeight = 480;
    /** Action codes in order: 1 blink, 2 open mouth, 3 shake head, 4 nod. */
    public int[] actions = {1, 2, 3, 4};
    /** Seconds allowed for the upright check; also the silent detector's frame rate. */
    public int detectWidth = 10;
    /** Seconds of video the silent check records. */
    public int recordTime = 3;
    public int recordFps = 20;
}
