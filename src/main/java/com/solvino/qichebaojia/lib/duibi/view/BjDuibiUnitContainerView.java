/*
 * A LinearLayout that draws its children and then paints two rectangles in the eraser color over
 * its left and right parts, leaving a middle band of midPadding width uncovered. A 2-second
 * animator moves a value from 0 to 1. Each update stores that value and invalidates, so
 * dispatchDraw shrinks both rectangles toward the outer edges until all content shows. The band
 * edges are recomputed from the measured width on every measure pass. The animator is created and
 * started when inflation finishes, or on the first refresh for a view built in code.
 */
package com.solvino.qichebaojia.lib.duibi.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.view.arclayout.Utils;

/**
 * 自定义对比详情View
 * 在左右两侧绘制擦除背景，随动画逐渐露出内容
 */
public class BjDuibiUnitContainerView extends LinearLayout {
    private Paint paint = new Paint();
    ValueAnimator animator;
    PropertyValuesHolder mPropertyValuesHolderScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
    PropertyValuesHolder mPropertyValuesHolderScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);

    private Point size = new Point();
    /**
     * Right edge of the left cover at value 0, and left edge of the right cover; width 400 with
     * midPadding 64 gives 168 and 232.
     */
    private float startLeft;
    private float startRight;
    private float midPadding;
    private int eraserColor = Color.WHITE;
    /**
     * Latest animated value, from 0 at the start to 1 at the end, read by dispatchDraw.
     */
    float animatorValueScaleX;

    public BjDuibiUnitContainerView(Context context) {
        super(context);
        init(null);
    }

    public BjDuibiUnitContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BjDuibiUnitContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void refresh() {
        invalidate();
        // The animator is created in onFinishInflate, which never runs for a view built in code.
        if (animator == null) {
            onFinishInflate();
        }
        animator.start();
    }

    public int getEraserColor() {
        return eraserColor;
    }

    /**
     * The new color is used at the next draw; nothing here requests a redraw.
     */
    public void setEraserColor(int eraserColor) {
        this.eraserColor = eraserColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        size.x = Utils.computeMeasureSize(widthMeasureSpec, widthMeasureSpec);
        size.y = Utils.computeMeasureSize(heightMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size.x, size.y); //必须调用次方法，测量才有效
        // The band edges depend on size.x, so they are refreshed after each measure.
        getLeftAndRight();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        animator = ValueAnimator.ofPropertyValuesHolder(mPropertyValuesHolderScaleX, mPropertyValuesHolderScaleY);
        //监听并获取属性值
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                animatorValueScaleX = (float) animator.getAnimatedValue("scaleX");
                invalidate();
            }
        });
        //设置动画时长
        animator.setDuration(2000);
        animator.setTarget(this);
        animator.start();
    }

    /**
     * 构造
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BjDuibiUnitContainerView); //处理动态属性
            if (array != null) {
                // Without this attribute the default is 64 px; a view made without attributes
                // keeps 0, so both edges sit at the center.
                midPadding = array.getDimension(R.styleable.BjDuibiUnitContainerView_midPadding, 64);
                eraserColor = array.getColor(R.styleable.BjDuibiUnitContainerView_containerEraseColor, Color.WHITE);
                array.recycle();
            }
        }
    }

    /**
     * 获取左右两侧位置
     */
    private void getLeftAndRight() {
        int s = size.x / 2;

        // Both halves are integer: width 401 with midPadding 65 gives s=200 and m=32.
        int m = (int) (midPadding / 2);
        startLeft = s - m;
        startRight = s + m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //自定义绘制方法
        super.dispatchDraw(canvas);
        //左侧
        RectF rLeft = new RectF(0, 0, startLeft - startLeft * animatorValueScaleX, getHeight());
        //右侧
        RectF rRight = new RectF(startRight + startLeft * animatorValueScaleX, 0, getRight(), getHeight());
        // The left cover spans 0 to startLeft·(1−v), so at v=0.5 with startLeft 168 it ends at 84,
        // and the right cover starts at 232+84=316; both widths reach 0 at v=1.
        paint.setColor(eraserColor);
        canvas.drawRect(rLeft, paint);
        canvas.drawRect(rRight, paint);
    }
}
