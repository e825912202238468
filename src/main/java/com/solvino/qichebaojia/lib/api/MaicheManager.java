package com.solvino.qichebaojia.lib.api;

import android.support.v4.app.Fragment;

import com.solvino.qichebaojia.libapp.McbdMainFragment;

/**
 * Entry of the car-price module for a host app: hands out the module's main fragment for a home tab.
 */
public class MaicheManager {

    private static final MaicheManager INSTANCE = new MaicheManager();

    private MaicheManager() {
    }

    public static MaicheManager getInstance() {
        return INSTANCE;
    }

    public Fragment getPartnerMainFragment() {
        return new McbdMainFragment();
    }
}
