/*
 * Overrides the parent's four load methods. Each builds a Glide request from a URL, file, drawable
 * resource or Uri and uses flags as the placeholder. It then passes the request through
 * buildDrawableRequestBuilder, so subclasses can add transforms, and starts it. Only network loads
 * use a disk cache.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.callalin.android.image.view.CallalinImageView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class BitautoImageView extends CallalinImageView {

    public BitautoImageView(Context context) {
        super(context);
    }

    public BitautoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadNetWorkImage(String url, int flags) {
        // DiskCacheStrategy.DATA keeps the downloaded source data on disk, so later loads of the
        // same URL can be served from disk.
        RequestBuilder<Drawable> requestBuilder = buildRequestManager().load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(flags);
        startLoad(buildDrawableRequestBuilder(requestBuilder));
    }

    @Override
    public void loadLocalImage(File file, int flags) {
        // NONE writes nothing to the disk cache, so the file is decoded again on each load.
        RequestBuilder<Drawable> requestBuilder = buildRequestManager().load(file).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(flags);
        startLoad(buildDrawableRequestBuilder(requestBuilder));
    }

    @Override
    public void loadResourceImage(int drawableResouceId, int flags) {
        RequestBuilder<Drawable> requestBuilder = buildRequestManager().load(drawableResouceId).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(flags);
        startLoad(buildDrawableRequestBuilder(requestBuilder));
    }

    @Override
    public void loadLocalImage(Uri uri, int flags) {
        // Same as the File overload, with no disk caching, but the source is a content or file
        // Uri.
        RequestBuilder<Drawable> requestBuilder = buildRequestManager().load(uri).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(flags);
        startLoad(buildDrawableRequestBuilder(requestBuilder));
    }


}
