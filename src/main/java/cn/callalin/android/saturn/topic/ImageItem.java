package cn.callalin.android.saturn.topic;

/**
 * One cell of an image grid: the address of its picture.
 */
public interface ImageItem {
    String getUrl();
}
