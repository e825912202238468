/*
 * Draws one page indicator dot, either a filled circle that grows when selected or one of two
 * bitmaps. The owning layout configures it through configureCircle or configureBitmaps, using the
 * DotViewLayout type constants, and then toggles selection. onMeasure sizes the view to fit what
 * onDraw paints. A dotType that matches neither constant keeps the superclass measurement and
 * draws nothing.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotView extends View {
    /**
     * Kept here instead of in View's own selected state, because setSelected does not call the
     * superclass.
     */
    private boolean isSelected = false;
    private int dotType;
    private int selectedColor;
    private int notSelectColor;
    private Bitmap selectedBitmap;
    private Bitmap notSelectBitmap;
    private Paint paint;
    private int dotSize;
    private int changeSize;

    public DotView(Context context) {
        super(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Circle dots must be set up through this method, because it creates the Paint that drawDot
     * uses.
     */
    public void configureCircle(int dotType, int selectedColor, int notSelectColor, int dotSize, int changeSize, boolean isSelected) {
        this.dotType = dotType;
        this.selectedColor = selectedColor;
        this.notSelectColor = notSelectColor;
        this.dotSize = dotSize;
        this.changeSize = changeSize;
        this.isSelected = isSelected;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void configureBitmaps(int dotType, Bitmap selectedBitmap, Bitmap notSelectBitmap, boolean isSelected) {
        this.dotType = dotType;
        this.selectedBitmap = selectedBitmap;
        this.notSelectBitmap = notSelectBitmap;
        this.isSelected = isSelected;
    }


    @Override
    public void setSelected(boolean isSelected) {
        // Redraws only when the value actually changes; postInvalidate can be called from any
        // thread.
        if (this.isSelected != isSelected) {
            this.isSelected = isSelected;
            postInvalidate();
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dotType == DotViewLayout.DOTVIEW_TYPE_CIRCLE) {
            drawDot(canvas);
        } else if (dotType == DotViewLayout.DOTVIEW_TYPE_IMAGE) {
            if (isSelected) {
                if (selectedBitmap != null) {
                    canvas.drawBitmap(selectedBitmap, 0, 0, null);
                }
            } else {
                if (notSelectBitmap != null) {
                    canvas.drawBitmap(notSelectBitmap, 0, 0, null);
                }
            }
        }
        canvas.save();
    }

    private void drawDot(Canvas canvas) {
        // A color of 0 in either state draws nothing, and 0 is also what the layout passes when no
        // color attribute was given.
        if (selectedColor == 0 || notSelectColor == 0) {
            return;
        }

        // The center sits at half the enlarged size. For example, dotSize 10 and changeSize 4 give
        // center (7,7), radius 7 when selected and 5 when not. Integer division rounds down, so 9
        // and 4 give 6.
        int pointX = (dotSize + changeSize) / 2;
        int pointY = (dotSize + changeSize) / 2;
        int radius = (dotSize + changeSize) / 2;
        int notSelectRadius = dotSize / 2;
        if (isSelected) {
            paint.setColor(selectedColor);
            radius = (dotSize + changeSize) / 2;
            canvas.drawCircle(pointX, pointY, radius, paint);
        } else {
            paint.setColor(notSelectColor);
            canvas.drawCircle(pointX, pointY, notSelectRadius, paint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeW = 0;
        if (dotType == DotViewLayout.DOTVIEW_TYPE_CIRCLE) {
            // Adds six pixels beyond the selected diameter, so dotSize 10 and changeSize 4 make
            // the view 20 by 20.
            sizeW = dotSize + changeSize + 6;
            setMeasuredDimension(sizeW, sizeW);
        } else if (dotType == DotViewLayout.DOTVIEW_TYPE_IMAGE) {
            // Sized from the selected bitmap only, and both bitmaps are drawn from the top-left
            // corner; if the selected bitmap is null, the superclass measurement stays.
            if (selectedBitmap != null) {
                setMeasuredDimension(selectedBitmap.getWidth(), selectedBitmap.getHeight());
            }
        }

    }
}
