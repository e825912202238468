package cn.callalin.android.share.callalin_share_sdk.resource;

import android.graphics.Bitmap;

public class ImageResources {

    public static ShareResource fromBitmap(Bitmap bitmap) {
        return new ShareResource(bitmap, null);
    }

    /**
     * 本地文件路径或 http(s) 地址
     */
    public static ShareResource fromPath(String path) {
        return new ShareResource(null, path);
    }
}
