/*
 * Adds a CircleStrokeTransform to every Glide drawable request that passes through
 * buildDrawableRequestBuilder. The transform is built from a border width of 3 dp and the platform
 * white colour. Width and colour are fixed in init, for both constructors.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.bitauto.view.transform.CircleStrokeTransform;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

/**
 * 圆形图片，带白色边框
 */
public class BitautoCircleImageView extends CallalinImageView {

    private int borderWidth;
    private int borderColor;

    public BitautoCircleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public BitautoCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        borderWidth = DisplayUtils.dip2px(3.0F);
        // Reads android.R.color.white from the context's resources, so the border colour does not
        // depend on any attribute.
        borderColor = context.getResources().getColor(android.R.color.white);
    }

    @Override
    protected RequestBuilder<Drawable> buildDrawableRequestBuilder(RequestBuilder<Drawable> builder) {
        // The parent's builder is used first and the transform is applied on top of it, so the
        // parent's request settings stay in place.
        RequestBuilder<Drawable> requestBuilder = super.buildDrawableRequestBuilder(builder);
        requestBuilder = requestBuilder.transform(new CircleStrokeTransform(getContext(), borderWidth, borderColor));
        return requestBuilder;
    }

}
