package cn.callalin.android.share.callalin_share_sdk.resource;

import android.graphics.Bitmap;

/**
 * 分享用的图片：位图、本地路径或网络地址之一
 */
public class ShareResource {
    private final Bitmap bitmap;
    private final String path;

    ShareResource(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }

    public boolean isUrl() {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
