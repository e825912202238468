package com.solvino.qichebaojia.lib.userbehavior;

/**
 * A stat page that also tells whether it sits in a pager.
 */
public interface UserBehaviorStatProvider extends UserBehaviorStatProviderA {

    enum PlaceMode {
        NORMAL,
        VIEW_PAGER
    }

    PlaceMode getPlaceMode();
}
