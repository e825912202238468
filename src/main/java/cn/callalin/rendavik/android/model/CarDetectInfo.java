package cn.callalin.rendavik.android.model;

/** A used car's inspection report. */
public class CarDetectInfo {

    /** One inspected category and how many faults it found (0: passed). */
    public static class DetectItem {
        public String name;
        public int error;
    }
}
