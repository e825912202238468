/*
 * Single boolean showOrNot; a fresh instance carries false.
 */
package com.solvino.qichebaojia.lib.otto.event;

public class ShowModelCompeteNavEvent {
    public boolean showOrNot = false;
}
