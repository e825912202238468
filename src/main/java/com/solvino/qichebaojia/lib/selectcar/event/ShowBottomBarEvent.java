/*
 * Empty marker event: it has no fields, so only its type carries meaning to a receiver.
 */
package com.solvino.qichebaojia.lib.selectcar.event;

public class ShowBottomBarEvent {
}
