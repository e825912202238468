package com.solvino.qichebaojia.lib.api.data;

public enum CanPeiParamBoldPolicy {
    NONE, MAX, MIN;

    /**
     * Maps an int by ordinal: 0 gives NONE, 1 gives MAX, 2 gives MIN, and any other value, such as
     * 3 or -1, falls back to NONE.
     */
    public static CanPeiParamBoldPolicy parse(int v) {
        for (CanPeiParamBoldPolicy canPeiParamBoldPolicy : CanPeiParamBoldPolicy.values()) {
            if (canPeiParamBoldPolicy.ordinal() == v) {
                return canPeiParamBoldPolicy;
            }
        }
        return NONE;
    }
}
