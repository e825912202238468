/*
 * Selection depth; CAR makes series taps open the car list.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar;

public enum SelectDepth {
    CAR,
    SERIAL,
    BRAND,
}
