package cn.callalin.android.saturn.manager;

/**
 * One red dot: its type and how many new items it stands for.
 */
public class RedDot {
    private final RedDotType type;
    private final int count;

    public RedDot(RedDotType type, int count) {
        this.type = type;
        this.count = count;
    }

    public RedDotType getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
