package gx;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.callalin.android.parallelvehicle.utils.ImageUtils;

/** Saves a loaded picture under the last part of its address (without the extension). */
public class ImageLoader {

    public static void saveImage(String url, Bitmap bitmap) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = String.valueOf(url.hashCode());
        } else if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        ImageUtils.saveImage(name, bitmap);
    }
}
