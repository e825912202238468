package cn.callalin.android.parallelvehicle.buyer.configuration.widget;

/** Hands the scrolling of the view that the user drives on to its peers. */
public interface ScrollDispatchListener {
    void dispatchScroll(Object source, int dx, int dy, int xOffset, int yOffset);
}
