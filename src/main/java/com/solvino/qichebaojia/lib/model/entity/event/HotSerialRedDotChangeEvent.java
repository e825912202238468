package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.base.event.Event;

/**
 * Sent when the red dots of hot serials change, so lists showing them redraw.
 */
public class HotSerialRedDotChangeEvent extends Event {
}
