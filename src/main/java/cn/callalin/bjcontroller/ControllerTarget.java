package cn.callalin.bjcontroller;

public enum ControllerTarget {
    YI_CHE, MCBD;

    /**
     * Returns the constant whose ordinal equals value, so reordering the constants changes what
     * stored numbers mean.
     */
    public static ControllerTarget parse(int value) {
        for (ControllerTarget target : ControllerTarget.values()) {
            if (target.ordinal() == value) {
                return target;
            }
        }

        // unknown ordinal falls back to the default target
        return ControllerTarget.YI_CHE;
    }
}
