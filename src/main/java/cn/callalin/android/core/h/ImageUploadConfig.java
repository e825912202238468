package cn.callalin.android.core.h;

/** Limits an image is scaled and compressed to before upload; 0 means no limit. */
public class ImageUploadConfig {
    private int maxBytes;
    private int maxWidth;
    private int maxHeight;

    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public int getMaxBytes() {
        return maxBytes;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
