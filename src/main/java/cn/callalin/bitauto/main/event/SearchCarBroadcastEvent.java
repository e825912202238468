/*
 * BroadcastEvent carrying one price string, stored by the constructor and returned unchanged by
 * getPrice, with no parsing or checks.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class SearchCarBroadcastEvent extends BroadcastEvent{

    private String price;

    public SearchCarBroadcastEvent(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
