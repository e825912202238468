/*
 * Mirrors the four callbacks of Universal Image Loader's SimpleImageLoadingListener, so an
 * activity can implement them and receive them through UnleakSimpleImageLoadingListener, which
 * holds it only by a WeakReference.
 */
package com.solvino.qichebaojia.lib.recycle;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 因为SimpleImageLoadingListener和容易造成内存泄露，新增了SimpleImageLoadingActivity接口
 * 同事利用UnleakSimpleImageLoadingListener辅助完成 防止内存泄露
 */
public interface SimpleImageLoadingActivity {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
