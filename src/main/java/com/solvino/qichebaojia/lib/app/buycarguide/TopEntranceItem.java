package com.solvino.qichebaojia.lib.app.buycarguide;

/**
 * List item of the buy-car guide's top entrance row; it carries no data, the binder draws fixed buttons.
 */
public class TopEntranceItem {
}
