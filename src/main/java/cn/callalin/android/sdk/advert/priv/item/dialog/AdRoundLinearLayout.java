/*
 * A `LinearLayout` whose four corners are erased after its children draw, leaving quarter-circle
 * rounded corners. The radius comes in pixels from the `round_radius` attribute and defaults to 0.
 * On each `dispatchDraw`, `drawRoundCorners` rebuilds the corner rectangles from the current size.
 * It then fills one path per corner with a paint that clears pixels.
 */
package cn.callalin.android.sdk.advert.priv.item.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.android.advert_sdk.R;

/**
 * 带圆角的LinearLayout
 *
 */
public class AdRoundLinearLayout extends LinearLayout {

    /**
     * One `Path` is reused for all four corners and reset between them.
     */
    private Path path;
    private Paint paint;
    private RectF rectTopLeft;
    private RectF rectBottomLeft;
    private RectF rectTopRight;
    private RectF rectBottomRight;
    private int radius;


    public AdRoundLinearLayout(Context context) {
        super(context);
        initView(null);
    }

    public AdRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0);
        // The CLEAR mode erases the destination pixels under each path instead of painting the
        // zero colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.FILL);

        //这个就是拿到资源中自定义的属性, 通过AttributeSet对象来获取
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AdRoundLinearLayout);
        try {
            // A missing attribute gives 0, which collapses every corner rectangle and path to
            // nothing.
            int n = a.getDimensionPixelOffset(R.styleable.AdRoundLinearLayout_round_radius, 0);
            radius = n;
        } catch (Exception e) {
            e.printStackTrace();
        }
        a.recycle();
    }

    //更新4个角的位置
    private void updateCornerRects() {
        // Each rectangle is the 2r-by-2r bounding square of a corner's circle; for example, radius
        // 8 on a 100×50 view puts the top-right square at x 84..100, y 0..16.
        rectTopLeft = new RectF(0, 0, radius * 2, radius * 2);
        rectBottomLeft = new RectF(0, getHeight() - radius * 2, radius * 2, getHeight());
        rectTopRight = new RectF(getWidth() - radius * 2, 0, getWidth(), radius * 2);
        rectBottomRight = new RectF(getWidth() - radius * 2, getHeight() - radius * 2, getWidth(), getHeight());
    }

    private void drawRoundCorners(Canvas canvas) {
        updateCornerRects();
        // Top-left region: from the corner down to (0,r), along the arc from 180° to 270° ending
        // at (r,0), then back to the corner.
        path.moveTo(0, 0);
        path.lineTo(0, radius);
        path.arcTo(rectTopLeft, 180, 90);
        path.lineTo(0, 0);
        path.close();
        canvas.drawPath(path, paint);
        path.reset();

        path.moveTo(getWidth(), 0);
        path.lineTo(getWidth() - radius, 0);
        path.arcTo(rectTopRight, 270, 90);
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.drawPath(path, paint);
        path.reset();

        // The bottom corners start on the bottom edge and sweep their arcs from 90° and 0°, then
        // close back along the edges.
        path.moveTo(radius, getHeight());
        path.arcTo(rectBottomLeft, 90, 90);
        path.lineTo(0, getHeight());
        path.lineTo(radius, getHeight());
        path.close();
        canvas.drawPath(path, paint);
        path.reset();

        path.moveTo(getWidth() - radius, getHeight());
        path.arcTo(rectBottomRight, 0, 90);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radius);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Corners are cleared after the children draw, so children are clipped at the corners too.
        super.dispatchDraw(canvas);
        drawRoundCorners(canvas);
    }
}
