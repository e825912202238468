package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.base.event.Event;

/**
 * Sent when the browsing history changes; receivers reread it.
 */
public class HistoryCountChangeEvent extends Event {
}
