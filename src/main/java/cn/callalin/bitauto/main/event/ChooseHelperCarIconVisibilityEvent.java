/*
 * BroadcastEvent carrying one int visibility value; it is fixed at construction, since no setter
 * exists.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class ChooseHelperCarIconVisibilityEvent extends BroadcastEvent {

    private int visibility;

    public ChooseHelperCarIconVisibilityEvent(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }
}
