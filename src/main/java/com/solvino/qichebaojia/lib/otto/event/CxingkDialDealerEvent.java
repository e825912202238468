/*
 * Empty event; receivers act on its type since it holds no fields.
 */
package com.solvino.qichebaojia.lib.otto.event;

public class CxingkDialDealerEvent {
    public CxingkDialDealerEvent() {
    }
}
