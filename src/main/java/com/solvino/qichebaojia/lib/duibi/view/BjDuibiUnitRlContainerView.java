/*
 * A RelativeLayout that paints white rectangles over the area left of its first child and right of
 * its third child, so those parts are hidden and then shown while the region between stays
 * visible. Each draw reads the edges from the current child layout and then sizes both rectangles
 * by the animated value. The animator runs 1, 0, 1 over 2 seconds, so content starts visible, is
 * fully covered at the midpoint and is revealed again. It starts when inflation finishes, and
 * refresh builds it if needed and starts it again.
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
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.view.arclayout.Utils;

/**
 * 自定义对比详情View
 * 在左右两侧绘制擦除背景，随动画逐渐露出内容
 */
public class BjDuibiUnitRlContainerView extends RelativeLayout {
    ValueAnimator animator;
    /**
     * Three keyframes: the value falls from 1 to 0 in the first half and rises back to 1 in the
     * second.
     */
    PropertyValuesHolder mPropertyValuesHolderScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f, 1f);
    PropertyValuesHolder mPropertyValuesHolderScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);

    private Paint paint = new Paint();
    private float startLeft;
    private float startRight;
    private float midPadding;
    private int eraserColor = Color.WHITE;
    /**
     * Latest animated value; 0 means both covers reach all the way to the middle children.
     */
    float animatorValueScaleX;
    private Point size = new Point();

    public BjDuibiUnitRlContainerView(Context context) {
        super(context);
        init(null);
    }

    public BjDuibiUnitRlContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BjDuibiUnitRlContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void refresh() {
        invalidate();
        // A view built in code never runs onFinishInflate, so the animator is created here on
        // first use.
        if (animator == null) {
            initAnimator();
        }
        animator.start();
    }

    public int getEraserColor() {
        return eraserColor;
    }

    public void setEraserColor(int eraserColor) {
        this.eraserColor = eraserColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        size.x = Utils.computeMeasureSize(widthMeasureSpec, widthMeasureSpec);
        size.y = Utils.computeMeasureSize(heightMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size.x, size.y); //必须调用次方法，测量才有效
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initAnimator();
        animator.start();
    }

    private void initAnimator() {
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
    }

    /**
     * 构造
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read from the same styleable set as BjDuibiUnitContainerView.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BjDuibiUnitContainerView); //处理动态属性
            if (array != null) {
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
        // Needs at least three children; with fewer, getChildAt returns null, the exception is
        // logged, and the edges keep their earlier values, 0 at first.
        try {
            startLeft = getChildAt(0).getRight();
            startRight = getChildAt(2).getLeft();
        } catch (Exception e) {
            Logger.i("BjDuibiUnitRlContainerView",e.getMessage());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //自定义绘制方法
        super.dispatchDraw(canvas);
        // Edges are read on each draw so the covers follow the children's current positions.
        getLeftAndRight();
        //左侧
        RectF rLeft = new RectF(0, 0, startLeft - startLeft * animatorValueScaleX, getHeight());
        //右侧
        RectF rRight = new RectF(startRight + (getWidth() - startRight) * animatorValueScaleX, 0, getWidth(), getHeight());
        // Example for the covers: width 360, first child right edge 120, third child left edge 240
        // and value 0.5 give a left cover from 0 to 60 and a right cover from 300 to 360.
        paint.setColor(Color.WHITE);
        canvas.drawRect(rLeft, paint);
        canvas.drawRect(rRight, paint);
    }
}
