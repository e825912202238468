package cn.callalin.android.wuhan.imagezoom;

/** Whether the zoomed image touches a left or right edge, so a pager around it may take the swipe. */
public interface OnReachEdgeListener {
    void onReachXEdge();

    void onNotReachXEdge();
}
