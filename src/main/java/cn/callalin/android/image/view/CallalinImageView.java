package cn.callalin.android.image.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class CallalinImageView extends AppCompatImageView {

    public CallalinImageView(Context context) {
        super(context);
    }

    public CallalinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the image at url (http(s), file://, content:// or a plain file path); defaultResId (if > 0) while loading and on failure. */
    public void displayImage(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            if (defaultResId > 0) {
                setImageResource(defaultResId);
            }
            return;
        }
        if (url.startsWith("/")) {
            url = Uri.fromFile(new File(url)).toString();
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
        }
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (defaultResId > 0) {
            b.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId);
        }
        loader.displayImage(url, this, b.build());
    }

    public void showImage(String url, int defaultResId) {
        displayImage(url, defaultResId);
    }

    public void loadImage(String url, int defaultResId) {
        displayImage(url, defaultResId);
    }

    public void loadImage(File file, int defaultResId) {
        loadLocalImage(file, defaultResId);
    }

    public void loadNetWorkImage(String url, int defaultResId) {
        displayImage(url, defaultResId);
    }

    public void loadLocalImage(File file, int defaultResId) {
        displayImage(file == null ? null : Uri.fromFile(file).toString(), defaultResId);
    }

    public void displayImageFile(String path, int defaultResId) {
        loadLocalImage(TextUtils.isEmpty(path) ? null : new File(path), defaultResId);
    }

    public void displayImageFile(File file, int defaultResId) {
        loadLocalImage(file, defaultResId);
    }

    public void loadResourceImage(int resId, int defaultResId) {
        if (resId != 0) {
            setImageResource(resId);
        } else if (defaultResId > 0) {
            setImageResource(defaultResId);
        }
    }

    public void loadLocalImage(Uri uri, int defaultResId) {
        displayImage(uri == null ? null : uri.toString(), defaultResId);
    }

    /** Glide's request manager for this view, for subclasses that load through Glide. */
    protected com.bumptech.glide.RequestManager buildRequestManager() {
        return com.bumptech.glide.Glide.with(getContext());
    }

    /** Lets subclasses add options, such as a transformation, to a Glide request. */
    protected com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> buildDrawableRequestBuilder(
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> builder) {
        return builder;
    }

    protected void startLoad(com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> builder) {
        builder.into(this);
    }
}
