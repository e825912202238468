package cn.callalin.bitauto.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.callalin.android.image.view.CallalinImageView;

import com.bumptech.glide.c_2;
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
        // Network images cache the source on disk; local files, resources and URIs below skip the
        // disk cache since they are already on the device.
        c_2 requestBuilder = buildRequestManager().mr(url).c(DiskCacheStrategy.SOURCE)
                .jC(flags);
        startLoad(buildDrawableRequestBuilder(requestBuilder));
    }

    @Override
    public void loadLocalImage(File file, int flags) {
        c_2 requestBuilder = buildRequestManager().H(file).c(DiskCacheStrategy.NONE)
                .jC(flags);
        startLoad(buildDrawableRequestBuilder(requestBuilder));
    }

    @Override
    public void loadResourceImage(int drawableResouceId, int flags) {
        c_2 requestBuilder = buildRequestManager().p(drawableResouceId).c(DiskCacheStrategy.NONE)
                .jC(flags);
        startLoad(buildDrawableRequestBuilder(requestBuilder));
    }

    @Override
    public void loadLocalImage(Uri uri, int flags) {
        c_2 requestBuilder = buildRequestManager().n(uri).c(DiskCacheStrategy.NONE)
                .jC(flags);
        startLoad(buildDrawableRequestBuilder(requestBuilder));
    }


}
