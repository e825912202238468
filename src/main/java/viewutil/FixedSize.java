package viewutil;

/**
 * Width and height measure specs an item view settled on.
 */
public class FixedSize {
    public final int widthMeasureSpec;
    public final int heightMeasureSpec;

    public FixedSize(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
    }
}
