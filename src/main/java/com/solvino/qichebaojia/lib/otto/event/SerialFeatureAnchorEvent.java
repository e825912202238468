/*
 * Serial id and position ints, each 0 until the sender sets them.
 */
package com.solvino.qichebaojia.lib.otto.event;

public class SerialFeatureAnchorEvent {

    public int serialId;
    public int position;
}
