package com.solvino.qichebaojia.lib.thirdpartyclue;

/**
 * Third-party clue (lead) state of the library: whether the inquiry just started may end on a
 * third party's landing page.
 */
public class TpcManager {
    private static final TpcManager INSTANCE = new TpcManager();

    private boolean maybeToLanding;

    public static TpcManager getInstance() {
        return INSTANCE;
    }

    public void setMaybeToLanding(boolean maybeToLanding) {
        this.maybeToLanding = maybeToLanding;
    }
}
