package cn.callalin.android.im.event;

/** Number of distinct people seen talking in the chat room. */
public class OnLiveCountChangeEvent {
    public final int count;

    public OnLiveCountChangeEvent(int count) {
        this.count = count;
    }
}
