package cn.callalin.android.sdk.advert.image.calc;

/**
 * Works out the size an ad image is shown at from its own size and its container's.
 */
public abstract class AdImageSizeCalculator {
    protected int imageWidth;
    protected int imageHeight;
    protected int containerWidth;
    protected int containerHeight;
    protected int resultImageWith;
    protected int resultImageHeight;

    public abstract void calculate();

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public int getResultImageWith() {
        return resultImageWith;
    }

    public int getResultImageHeight() {
        return resultImageHeight;
    }
}
