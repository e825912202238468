/*
 * Uploads image files and reshapes camera JPEG bytes. It can crop a region scaled from view
 * coordinates to image pixels, and it can turn a photo upright from its EXIF orientation.
 * Bounds-only decodes supply the image size before any full decode. Orientation correction writes
 * the bytes to one cache file, reads the EXIF tag from it, rotates if needed, and then passes the
 * bytes to CenterCrop with the requested aspect ratio. Caught failures are logged and become null or the
 * unchanged input instead of being thrown.
 */
package takepicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;

import com.flurgle.camerakit.AspectRatio;
import com.flurgle.camerakit.CenterCrop;

import upload.ImageUploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtils2 {
    private static final String TAG = "ImageUtils";
    private static final String NAMESPACE = "wz-sticker";
    private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";

    /**
     * 上传sticker图片
     */
    public static String uploadSticker(File file) {
        // Always uploads into the sticker namespace with the class's fixed key, so the caller
        // supplies only the file.
        return uploadFile(file, NAMESPACE, ACCESS_KEY);
    }

    /**
     * 上传文件
     *
     * @param file        文件
     * @param namespace   命名空间
     * @param accessToken accessToken
     *
     * @return 图片URL，失败时为null
     */
    public static String uploadFile(File file, @NonNull String namespace, @NonNull String accessToken) {
        // Any exception from building the uploader, uploading or reading the URL is swallowed and
        // returned as null, so callers must null-check the result.
        try {
            return new ImageUploader(namespace, accessToken).upload(file).getUrl();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将图片进行裁剪
     *
     * @param srcJpeg     传入的数据
     * @param width       实际显示的定位宽度
     * @param height      真是显示的定位高度
     * @param compressPng 压缩的百分比
     */
    public static byte[] cropRegion(byte[] srcJpeg, int width, int height, RectF realArea, int compressPng) {
        // Stays null if decoding the region or compressing throws an IOException, which makes null
        // the method's failure result.
        byte[] cropedBmp = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, which gives
        // scaleCropRect the real image size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(srcJpeg, 0, srcJpeg.length, options);
        Logger.d(TAG, "图片:  " + options.outWidth + " " + options.outHeight);

        final Rect outRect = scaleCropRect(width, height, realArea, options);

        BitmapRegionDecoder bmpDecoder;
        Bitmap cropedBitmap;
        try {
            bmpDecoder = BitmapRegionDecoder.newInstance(srcJpeg, 0, srcJpeg.length, true);
            // The decoded region is copied as an ARGB_8888 bitmap, and both are released after.
            Bitmap region = bmpDecoder.decodeRegion(outRect, null);
            cropedBitmap = region.copy(Bitmap.Config.ARGB_8888, true);
            region.recycle();
            bmpDecoder.recycle();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // compressPng is passed as the JPEG quality, in the range 0 to 100.
            cropedBitmap.compress(Bitmap.CompressFormat.JPEG, compressPng, baos);
            cropedBmp = baos.toByteArray();
        } catch (IOException e) {
            Logger.e("ImageCropUtils", e.toString());
        }

        return cropedBmp;
    }

    /**
     * Returns null when decoding or bitmap creation throws; the returned bitmap starts at the
     * mapped rectangle's left and top.
     */
    public static Bitmap cropBitmap(byte[] srcJpeg, RectF realArea) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(srcJpeg, 0, srcJpeg.length, options);

        final float horizonScale = realArea.width() / options.outWidth;
        final float verticalScale = realArea.height() / options.outHeight;

        final Rect outRect = new Rect();
        outRect.left = (int) (realArea.left * horizonScale);
        outRect.top = (int) (realArea.top * verticalScale);
        outRect.right = (int) (realArea.right * horizonScale);
        outRect.bottom = (int) (realArea.bottom * verticalScale);

        Bitmap bmp;
        try {
            bmp = BitmapFactory.decodeByteArray(srcJpeg, 0, srcJpeg.length);
            Matrix matrix = new Matrix();
            // The identity matrix applies no transform, so only outRect shapes the result.
            return Bitmap.createBitmap(bmp, outRect.left, outRect.top, outRect.width(), outRect.height(), matrix, true);
        } catch (Exception e) {
            Logger.e("ImageCropUtils", e.toString());
        }

        return null;
    }

    /**
     * PNG is lossless, so the quality argument of 100 does not change the output.
     */
    private static byte[] toPngBytes(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Maps a rectangle from a width×height view onto image pixels and then widens it: left and top
     * are multiplied by 0.8, right by 1.2 and bottom by 1.3. For a 4000×3000 image shown at
     * 1000×750, both scales are 4, so a left of 100 becomes 320 and a right of 500 becomes 2400.
     */
    private static Rect scaleCropRect(int width, int height, RectF realArea, BitmapFactory.Options options) {
        final float horizonScale = (float) options.outWidth / width;
        final float verticalScale = (float) options.outHeight / height;

        final Rect outRect = new Rect();
        outRect.left = (int) (realArea.left * horizonScale * 0.8);
        outRect.right = (int) (realArea.right * horizonScale * 1.2);
        outRect.top = (int) (realArea.top * verticalScale * 0.8);
        outRect.bottom = (int) (realArea.bottom * verticalScale * 1.3);

        Logger.d(TAG, "开始大小： " + realArea.toString());
        Logger.d(TAG, "变化后的大小： " + outRect.toString());

        return outRect;
    }

    @Nullable
    @WorkerThread
    public static byte[] correctOrientation(byte[] bitmapData, int width, int aspectX, int aspectY) {
        // Zero means no rotation is applied, and the value also stays zero if writing the cache
        // file fails.
        int rotate = 0;

        byte[] outByteArr = null;
        try {
            // ExifInterface is given a file path here, so the bytes are first written to one fixed
            // cache file that every call overwrites.
            File bmpData = new File(CallalinConfig.getContext().getCacheDir(), ".tempImg.jpeg");
            FileUtils.writeToFile(bitmapData, bmpData);
            rotate = readExifRotation(bmpData.getAbsolutePath());
            Logger.d(TAG, "需要旋转" + rotate + "度");

            // Only 90, 180 or 270 reach this branch, because readExifRotation maps every other
            // orientation to 0.
            if (rotate > 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(bmpData.getAbsolutePath());
                bitmap = rotateBitmap(bitmap, rotate);

                // rotateBitmap returns null when the file could not be decoded, and outByteArr
                // then stays null.
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, width, baos);
                    outByteArr = baos.toByteArray();
                }
            }
        } catch (IOException e) {
            Logger.e("Exception", e.getMessage());
        }

        // Falls back to the original bytes when no rotation was needed, an IOException occurred or
        // compression produced nothing, so CenterCrop gets either the rotated JPEG or the untouched
        // input.
        if (rotate <= 0 || outByteArr == null || outByteArr.length <= 0) {
            outByteArr = bitmapData;
        }

        return new CenterCrop(outByteArr, AspectRatio.of(aspectX, aspectY), width).getJpeg();
    }

    /**
     * Reads the orientation tag and treats a missing tag as normal. Only the three pure rotations
     * map to degrees, while flipped, transposed, normal or unreadable files give 0.
     */
    private static int readExifRotation(String file) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(file);
            int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (tag) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
        }
        return rotation;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (bitmap == null)
            return null;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(rotation);

        // With filtering on, rotating a 4000×3000 bitmap by 90 or 270 degrees gives a 3000×4000
        // result, because createBitmap sizes the output to the transformed bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }
}
