package cn.callalin.android.parallelvehicle.buyer.configuration.widget;

/** A view that follows the scrolling of a peer. */
public interface ScrollSyncable {
    void syncScroll(Object source, int dx, int dy, int xOffset, int yOffset);
}
