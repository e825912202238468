package util;

import android.widget.ImageView;

import cn.callalin.android.core.utils.ImageUtils;

/** Pictures of the parallel-import pages through the app's image loader. */
public class ImageLoader {
    public static void displayAvatar(ImageView imageView, String url) {
        ImageUtils.getImageLoader().displayImage(url, imageView, ImageUtils.getDefaultDisplayOptions());
    }
}
