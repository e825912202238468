/*
 * Empty type with no members; it carries no data.
 */
package com.solvino.qichebaojia.lib.otto.event;

public class ZongshuGncEvent {
}
