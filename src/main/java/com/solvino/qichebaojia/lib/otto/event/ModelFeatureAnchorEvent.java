/*
 * Pairs a model id with a position; both ints default to 0.
 */
package com.solvino.qichebaojia.lib.otto.event;

public class ModelFeatureAnchorEvent {
    public int modelId;
    public int position;
}
