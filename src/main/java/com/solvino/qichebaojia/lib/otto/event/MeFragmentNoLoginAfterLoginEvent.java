/*
 * Holds one int, requestCode, which is 0 unless the sender assigns it.
 */
package com.solvino.qichebaojia.lib.otto.event;

public class MeFragmentNoLoginAfterLoginEvent {
    public int requestCode;
}
