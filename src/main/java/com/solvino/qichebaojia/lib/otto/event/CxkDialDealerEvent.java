/*
 * No fields, only a no-arg constructor; the type itself is the signal.
 */
package com.solvino.qichebaojia.lib.otto.event;

public class CxkDialDealerEvent {
    public CxkDialDealerEvent() {
    }
}
