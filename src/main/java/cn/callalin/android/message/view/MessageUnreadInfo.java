package cn.callalin.android.message.view;

/**
 * How the message entry shows its unread state: a number, a plain dot, or nothing.
 */
public class MessageUnreadInfo {

    public enum ShowStyle {
        None, Dot, Digital
    }

    private final ShowStyle showStyle;
    private final int count;

    public MessageUnreadInfo(ShowStyle showStyle, int count) {
        this.showStyle = showStyle;
        this.count = count;
    }

    public ShowStyle getShowStyle() {
        return showStyle;
    }

    public int getCount() {
        return count;
    }
}
