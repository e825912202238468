/*
 * Exposes two process-wide k_2 listeners through static getters; the fields are volatile, so every
 * thread reads the latest stored reference.
 */
package net.milevio;

import mtopsdk.mtop.common.k_2;

public final class ListenerHolder {

    private static volatile k_2 primaryListener;

    private static volatile k_2 secondaryListener;


    public static k_2 getPrimaryListener() {
        return primaryListener;
    }

    public static k_2 getSecondaryListener() {
        return secondaryListener;
    }
}
