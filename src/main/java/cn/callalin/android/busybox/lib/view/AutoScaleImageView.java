/*
 * Measures itself to the drawable's aspect ratio. It keeps whichever spec size is smaller, keeping
 * height on a tie, and derives the other side from the drawable's intrinsic width and height.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自动适应宽高比的ImageView
 */
public class AutoScaleImageView extends ImageView {
    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height;
            // Example: specs of 400 wide and 1000 high with a 200x100 drawable keep the width of
            // 400 and set height to ceil(400*100/200) = 200. Only the spec sizes are read; their
            // modes are ignored.
            if ((height = MeasureSpec.getSize(heightMeasureSpec)) > width) {
                height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight()
                        / d.getIntrinsicWidth());
            } else {
                width = (int) Math.ceil((float) height * (float) d.getIntrinsicWidth()
                        / d.getIntrinsicHeight());
            }

            setMeasuredDimension(width, height);
        } else {
            // Without a drawable there is no ratio to keep, so standard ImageView measuring
            // applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
