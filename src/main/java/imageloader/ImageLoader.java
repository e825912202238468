package imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide front end: a placeholder id below 0 means no placeholder.
 */
public class ImageLoader {

    public static void loadImage(ImageView imageView, String url, int placeholder) {
        loadImageWithOptions(imageView, url, placeholder, null);
    }

    public static void loadImageFile(ImageView imageView, File file, int placeholder) {
        Glide.with(imageView.getContext()).load(file).apply(options(placeholder, null)).into(imageView);
    }

    public static void loadImageWithOptions(ImageView imageView, String url, int placeholder, RequestOptions options) {
        Glide.with(imageView.getContext()).load(url).apply(options(placeholder, options)).into(imageView);
    }

    public static void displayImage(ImageView imageView, String url, int placeholder, int error, RequestListener<Drawable> listener) {
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().placeholder(placeholder).error(error))
                .listener(listener).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    private static RequestOptions options(int placeholder, RequestOptions options) {
        RequestOptions result = options == null ? new RequestOptions() : options;
        return placeholder < 0 ? result : result.placeholder(placeholder).error(placeholder);
    }
}
