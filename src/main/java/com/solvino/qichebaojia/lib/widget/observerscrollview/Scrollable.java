package com.solvino.qichebaojia.lib.widget.observerscrollview;

/**
 * A view whose vertical scrolling can be observed.
 */
public interface Scrollable {
}
