/*
 * ImageView that reshapes its measured size when a positive ratio is set. With axis 0 the height
 * becomes width × ratio; otherwise the width becomes height × ratio. The ratio and axis come from
 * XML attributes, or from setRatio. With no positive ratio the normal measurement stands.
 */
package cn.callalin.android.parallelvehicle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.callalin.android.parallelvehicle.lib.R;

/**
 * 比例图片ImageView
 */
public class RatioImageView extends AppCompatImageView {

    /**
     * 参照轴，0为宽为基准，1为高为基准
     */
    private int scalaAxis = 0;
    private float ratio = -1.0f;

    public RatioImageView(Context context) {
        // No attributes are read, so the axis stays 0 and the ratio stays -1, with no reshaping
        // until setRatio is called.
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.piv__ratio_image_view, 0, 0);
        scalaAxis = typedArray.getInt(R.styleable.piv__ratio_image_view_scala_axis, 0);
        ratio = typedArray.getFloat(R.styleable.piv__ratio_image_view_ratio, -1.0f);
        typedArray.recycle();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Measures again, so a view already shown takes the new size.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Runs first so the measured width and height hold the base size that the ratio scales.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        int height = 0;

        //如果有设置值，则自动匹配设置值，优先级高于图片
        if (ratio > 0) {
            if (scalaAxis == 0) {
                width = getMeasuredWidth();
                // Example: a width of 600 with ratio 0.5 gives a height of 300. The cast truncates
                // any fraction.
                height = (int) (width * ratio);
            } else {
                height = getMeasuredHeight();
                width = (int) (height * ratio);
            }
            setMeasuredDimension(width, height);
        }
    }
}
