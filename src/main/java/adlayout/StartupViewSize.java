package adlayout;

/**
 * Size of the image area of the splash ad last laid out, so the next splash can be fitted to it.
 */
public class StartupViewSize {
    public static final StartupViewSize current = new StartupViewSize();

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
