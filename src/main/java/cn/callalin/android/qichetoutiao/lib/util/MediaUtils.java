package cn.callalin.android.qichetoutiao.lib.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/**
 * 媒体库里的图片
 */
public class MediaUtils {
    /**
     * The content URI of the image file when the media store already holds it, else "".
     */
    public static String getImageUri(ContentResolver resolver, File file, String[] projection, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection == null ? new String[]{MediaStore.Images.Media._ID} : projection,
                    MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString();
            }
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
