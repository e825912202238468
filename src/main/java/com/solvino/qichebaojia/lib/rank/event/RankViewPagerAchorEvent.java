/*
 * Event carrying one boolean flag. RankScrollBehavior sends it with true once its dependency has
 * risen far enough, and with false when it drops back.
 */
package com.solvino.qichebaojia.lib.rank.event;

import com.solvino.qichebaojia.lib.base.event.Event;

public class RankViewPagerAchorEvent extends Event {


    private boolean isShouldAchor = false;

    public RankViewPagerAchorEvent(boolean isShouldAchor){
        this.isShouldAchor = isShouldAchor;
    }
    public boolean isShouldAchor() {
        return isShouldAchor;
    }

    public void setShouldAchor(boolean shouldAchor) {
        isShouldAchor = shouldAchor;
    }
}
