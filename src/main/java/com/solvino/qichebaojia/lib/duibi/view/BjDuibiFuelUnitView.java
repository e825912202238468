/*
 * Draws a horizontal row of identical icons as a rating strip. Each icon is scaled to a square of
 * fuelSize pixels, icons are fuelGap pixels apart, and fuelCount sets how long the row is. init
 * reads the icon, size, count and gap from XML attributes, and the drawable setters keep
 * fuelBitmap in step with fuelDrawable. onMeasure sizes the view from the same numbers, and
 * drawFuel paints the icons after ImageView draws its own content.
 */
package com.solvino.qichebaojia.lib.duibi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solvino.qichebaojia.lib.R;

public class BjDuibiFuelUnitView extends ImageView {
   public static final int STAR_MAX = 5;
    private float fuelSize;
    private Drawable fuelDrawable;
    private float fuelCount;
    private float fuelGap;
    private Bitmap fuelBitmap;

    private Point size = new Point();
    private Paint paint = new Paint();
    Matrix matrix = new Matrix();

    public BjDuibiFuelUnitView(Context context) {
        super(context);
        init(null);
    }

    public BjDuibiFuelUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BjDuibiFuelUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Both calls are needed because the setters only store values. The measured width depends on
     * fuelCount, so a new count needs a layout pass, and invalidate repaints the icons.
     */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public Drawable getFuelDrawable() {
        return fuelDrawable;
    }

    public void setFuelDrawable(Drawable fuelDrawable) {
        this.fuelDrawable = fuelDrawable;
        fuelBitmap = getBitmapFromDrawable(fuelDrawable);
    }

    public void setFuelDrawableResource(int resId) {
        fuelDrawable = getResources().getDrawable(resId);
        fuelBitmap = getBitmapFromDrawable(fuelDrawable);
    }

    public float getFuelCount() {
        return fuelCount;
    }

    public void setFuelCount(float fuelCount) {
        this.fuelCount = fuelCount;
    }

    /**
     * A non-null drawable must be a BitmapDrawable, or the cast throws ClassCastException. Null
     * gives null, and then drawFuel draws nothing.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        return drawable == null ? null :
                ((BitmapDrawable) drawable)
                        .getBitmap();
    }

    /**
     * Without attributes every field stays zero or null, so the view measures to its padding only
     * and draws no icons. The paint also stays without anti-aliasing in that case.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BjDuibiFuelUnitView);
            fuelDrawable = typedArray.getDrawable(R.styleable.BjDuibiFuelUnitView_fuelImage);
            fuelSize = typedArray.getDimension(R.styleable.BjDuibiFuelUnitView_fuelSize, 15f);
            fuelCount = typedArray.getFloat(R.styleable.BjDuibiFuelUnitView_fuelCount, 4.5f);
            fuelGap = typedArray.getDimension(R.styleable.BjDuibiFuelUnitView_fuelGap, 2);
            fuelBitmap = getBitmapFromDrawable(fuelDrawable);
            paint.setAntiAlias(true);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width holds fuelCount icons and fuelCount - 1 gaps, fractions included, then truncates:
        // size 15, count 4.5, gap 2 and no padding give 67.5 + 7 = 74.5, measured as 74. The
        // parent's spec is overwritten.
        size.x = (int) (getPaddingLeft() + getPaddingRight() + fuelSize * fuelCount + fuelGap * (fuelCount - 1));
        size.y = (int) (getPaddingBottom() + getPaddingTop() + fuelSize);
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFuel(canvas);
    }

    private void drawFuel(Canvas canvas) {
        // Scales the bitmap to exactly fuelSize square; a view built without attributes or
        // without fuelImage draws nothing until a drawable is set.
        if (fuelBitmap == null) {
            return;
        }
        // These factors scale the bitmap to fuelSize on each side; a 30x30 bitmap with fuelSize 15
        // gets 0.5 on both axes.
        float xtimes = fuelSize / fuelBitmap.getWidth();
        float ytimes = fuelSize / fuelBitmap.getHeight();
        matrix.setScale(xtimes, ytimes);
        // The loop runs while i < fuelCount, so a fractional count rounds up: 4.5 draws i = 0 to
        // 4, five icons. With the numbers above, the fifth starts at 68 and would end at 83, past
        // the 74-pixel width, so only its first part lies inside the view.
        for (int i = 0; i < fuelCount; i++) {
            if (i == 0) {
                // Translations accumulate on the canvas: the first moves to the padding corner,
                // and each later one shifts by one icon plus one gap.
                canvas.translate(getPaddingLeft(), getPaddingTop());
                canvas.drawBitmap(fuelBitmap, matrix, paint);
            } else {
                canvas.translate(fuelSize + fuelGap, 0);
                canvas.drawBitmap(fuelBitmap, matrix, paint);
            }
        }
    }

}
