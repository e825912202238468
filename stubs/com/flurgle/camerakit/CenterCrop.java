// Stand-in for the CameraKit camera library (com.flurgle.camerakit): crops a JPEG around its centre to an aspect ratio and re-encodes it.
package com.flurgle.camerakit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class CenterCrop {
    private final byte[] jpeg;
    private final AspectRatio aspectRatio;
    private final int quality;

    public CenterCrop(byte[] jpeg, AspectRatio aspectRatio, int quality) {
        this.jpeg = jpeg;
        this.aspectRatio = aspectRatio;
        this.quality = quality;
    }

    public byte[] getJpeg() {
        if (jpeg == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        float ratio = aspectRatio == null ? 0f : aspectRatio.toFloat();
        if (bitmap == null || ratio <= 0f) {
            return jpeg;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
