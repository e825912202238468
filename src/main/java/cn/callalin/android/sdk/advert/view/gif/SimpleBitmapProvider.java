package cn.callalin.android.sdk.advert.view.gif;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;

import cn.callalin.android.sdk.advert.utils.AdLogger;

/**
 * Reuses the last released bitmap while width, height and config stay the same, avoiding a new allocation per
 * GIF frame.
 */
final class SimpleBitmapProvider implements GifDecoder.BitmapProvider {

    private int lastWith;
    private int lastHeight;
    private Bitmap.Config lastConfig;
    private Bitmap lastBitmap;

    @Override
    @NonNull
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        // A recycled bitmap cannot be drawn, so it also forces a new one.
        if (lastWith != width || lastHeight != height || lastConfig != config
                || lastBitmap == null || lastBitmap.isRecycled()) {
            lastBitmap = Bitmap.createBitmap(width, height, config);
            lastWith = width;
            lastHeight = height;
            lastConfig = config;
            AdLogger.e("Create gif bitmap !!!!!width:" + width
                    + ",height:" + height + ",config:" + config);
        }
        Bitmap bitmap = lastBitmap;
        lastBitmap = null;
        return bitmap;
    }

    @Override
    public void release(Bitmap bitmap) {
        // Keeps the passed bitmap for the next obtain() when none is cached; otherwise recycles it.
        if (lastBitmap == null && !bitmap.isRecycled()) {
            lastBitmap = bitmap;
            lastWith = bitmap.getWidth();
            lastHeight = bitmap.getHeight();
            lastConfig = bitmap.getConfig();
        } else {
            bitmap.recycle();
        }
    }

    @Override
    public byte[] obtainByteArray(int size) {
        // Arrays are not pooled; a fresh one is allocated each time and release is a no-op.
        return new byte[size];
    }

    @Override
    public void release(byte[] bytes) {
        // ignored
    }

    @Override
    public int[] obtainIntArray(int size) {
        return new int[size];
    }

    @Override
    public void release(int[] ints) {
        // ignored
    }
}
