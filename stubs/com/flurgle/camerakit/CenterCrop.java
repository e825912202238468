// Stand-in for the CameraKit library (com.flurgle.camerakit), which no registry serves: crops a JPEG around its centre to a ratio.
package com.flurgle.camerakit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class CenterCrop {

    private final byte[] jpeg;

    public CenterCrop(byte[] jpeg, AspectRatio ratio, int quality) {
        Bitmap source = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (source == null || ratio.toFloat() <= 0) {
            this.jpeg = jpeg;
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        float target = ratio.toFloat();
        int cropW = w;
        int cropH = h;
        if ((float) w / h > target) {
            cropW = Math.round(h * target);
        } else {
            cropH = Math.round(w / target);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, quality, out);
        this.jpeg = out.toByteArray();
    }

    public byte[] getJpeg() {
        return jpeg;
    }
}
