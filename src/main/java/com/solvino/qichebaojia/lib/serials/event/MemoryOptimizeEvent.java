/*
 * Event that says whether a new serial page was created and carries that page's sequence number.
 * It can only be built through the nested Builder because the constructor is private. Values not
 * set on the Builder keep the Java defaults, false and 0.
 */
package com.solvino.qichebaojia.lib.serials.event;

import com.solvino.qichebaojia.lib.base.event.Event;

/**
 * 车系频道内存优化Event
 */
public class MemoryOptimizeEvent extends Event {
    private boolean isNewSerialPageCreated;
    private int pageSequence;

    private MemoryOptimizeEvent(Builder builder) {
        isNewSerialPageCreated = builder.isNewSerialPageCreated;
        pageSequence = builder.pageSequence;
    }

    public boolean isNewSerialPageCreated() {
        return isNewSerialPageCreated;
    }

    public static final class Builder {
        private boolean isNewSerialPageCreated;
        private int pageSequence;

        public Builder isNewSerialPageCreated(boolean val) {
            isNewSerialPageCreated = val;
            return this;
        }

        public Builder pageSequence(int val) {
            pageSequence = val;
            return this;
        }

        public MemoryOptimizeEvent build() {
            return new MemoryOptimizeEvent(this);
        }
    }
}
