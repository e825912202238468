/*
 * Crops a Glide image to a centered square and paints it as a filled circle through a bitmap
 * shader, optionally stroking a ring over the circle's edge. The hook transform hands straight to
 * circleCrop. The border paint and width set by the three-argument constructor are shared by the
 * drawing step and by the disk cache key, so differently bordered results are cached apart.
 */
package cn.callalin.bitauto.view.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleStrokeTransform extends BitmapTransformation {
    private Paint borderPaint;
    private float borderWidth;

    /**
     * Leaves borderPaint null and borderWidth at zero, so the crop uses the full shorter edge and
     * no ring is drawn.
     */
    public CircleStrokeTransform(Context context) {
        super();
    }

    public CircleStrokeTransform(Context context, int width, int color) {
        super();
        this.borderWidth = (float) width;
        this.borderPaint = new Paint();
        this.borderPaint.setDither(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(color);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return circleCrop(pool, bitmap);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The square side is the shorter edge minus half the border, and the offsets center it:
        // 200x300 with width 4 gives side 198 and offsets 1 and 51.
        int min = (int) (((float) Math.min(bitmap.getWidth(), bitmap.getHeight())) - (this.borderWidth / 2.0f));
        int width = (bitmap.getWidth() - min) / 2;
        int height = (bitmap.getHeight() - min) / 2;
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, width, height, min, min);
        // Reuses a pooled bitmap of the target size, and allocates a new one only when the pool
        // returns null.
        bitmap = pool.get(min, min, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(createBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float f = ((float) min) / 2.0f;
        canvas.drawCircle(f, f, f, paint);
        if (this.borderPaint != null) {
            // A stroke is centered on its path, so the radius shrinks by half the width to keep
            // the ring inside: side 198, width 4 gives radius 97.
            canvas.drawCircle(f, f, f - (this.borderWidth / 2.0f), this.borderPaint);
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(java.security.MessageDigest messageDigest) {
        // The key joins class name, width and, when a border exists, its color; the one-argument
        // form hashes width 0.0 with no color.
        messageDigest.update((getClass().getName() + borderWidth
                + (borderPaint == null ? "" : ":" + borderPaint.getColor())).getBytes(CHARSET));
    }
}
