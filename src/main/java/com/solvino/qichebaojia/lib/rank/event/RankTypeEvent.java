package com.solvino.qichebaojia.lib.rank.event;

import com.solvino.qichebaojia.lib.base.event.Event;

public class RankTypeEvent extends Event {
    private int type;

    public RankTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
