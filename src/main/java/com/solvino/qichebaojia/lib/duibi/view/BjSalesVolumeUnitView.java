/*
 * A View that draws a compact sales bar chart, either one bar or, with isBarMore, a tall main bar
 * plus a shorter bar beside it. It then paints a white cover over part of its width. The cover's
 * width follows a 1-second animator whose value runs 1, 0, 1, so the bars are visible, hidden,
 * then revealed again, sweeping in from the side chosen by isLeft. Sizes, color, isBarMore and
 * isLeft come from XML attributes in the constructor. The measured width follows isBarMore, so
 * changing it through the setter re-lays out the view and restarts the animation.
 */
package com.solvino.qichebaojia.lib.duibi.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;

/**
 * 便捷的双柱或单柱销量图
 * <p/>
 * 自定义属性 barWidth，barHeight，barGap，barColor
 */
public class BjSalesVolumeUnitView extends View { // isBarMore：是否双柱

    /**
     * Defaults in pixels, used both as field values and as the getDimension fallbacks.
     */
    public static final int DEFAULT_WIDTH = 28;
    public static final int DEFUALT_HEIGHT = 72;
    public static final int DEFAULT_GAP = 4;

    /**
     * With no XML attributes this keeps the same default color as the XML path.
     */
    private int barColor = Color.parseColor("#ff7f01");
    private Paint paint = new Paint();
    private float barWidth = DEFAULT_WIDTH;
    private float barHeight = DEFUALT_HEIGHT;
    private float barGap = DEFAULT_GAP;
    private boolean isBarMore = false;
    /**
     * Set only from XML; it puts the main bar at the right edge and makes the cover recede toward
     * the left.
     */
    private boolean isLeft = false;
    ValueAnimator animator;
    /**
     * Current animated value; 0 means the bars are fully covered.
     */
    float animatorValueScaleX;
    int startLeft = 0;
    int startRight = 0;
    private Paint eraserP = new Paint();

    PropertyValuesHolder mPropertyValuesHolderScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f);
    PropertyValuesHolder mPropertyValuesHolderScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);

    public BjSalesVolumeUnitView(Context context) {
        super(context);
        init(null);
    }

    public BjSalesVolumeUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BjSalesVolumeUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public boolean isBarMore() {
        return isBarMore;
    }

    public void setIsBarMore(boolean isBarMore) {
        this.isBarMore = isBarMore;
        // A view built in code never inflates, so its animator is created here.
        if (animator == null) {
            initAnimator();
        }
        animator.start();
        // The measured width depends on isBarMore, so a new layout pass is needed.
        requestLayout();
        invalidate();
    }

    /**
     * 构造
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BjSalesVolumeUnitView); //处理动态属性
            if (array != null) {
                barWidth = array.getDimension(R.styleable.BjSalesVolumeUnitView_barWidth, DEFAULT_WIDTH);
                barHeight = array.getDimension(R.styleable.BjSalesVolumeUnitView_barHeight, DEFUALT_HEIGHT);
                barGap = array.getDimension(R.styleable.BjSalesVolumeUnitView_barGap, DEFAULT_GAP);
                barColor = array.getColor(R.styleable.BjSalesVolumeUnitView_barColor, Color.parseColor("#ff7f01"));
                isBarMore = array.getBoolean(R.styleable.BjSalesVolumeUnitView_isBarMore, false);
                isLeft = array.getBoolean(R.styleable.BjSalesVolumeUnitView_isLeft, false);
                array.recycle();
            }
        }

        //设置画笔属性
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(barColor);
        paint.setAntiAlias(true);
        eraserP.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is one bar, or two bars plus the gap (28·2+4=60 px by default); height is at least
        // barHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量自己的宽高
        setMeasuredDimension(isBarMore ? (int) (barWidth * 2 + barGap) : (int) barWidth, (int) Math.max(barHeight, getMeasuredHeight()));
    }

    @Override
    protected void onFinishInflate()
    {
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
        animator.setDuration(1000);
        animator.setTarget(this);
    }
    /**
     * 获取左右两侧位置
     */
    private void getLeftAndRight() {
        try {
            startLeft = getRight();
            startRight = getLeft();
        } catch (Exception e) {
            Logger.i("BjSalesVolumeUnitView",e.getMessage());
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isBarMore) {
            if (isLeft) { //如果在左侧
                //主体天平
                float rRLeft = getWidth() - barWidth;
                // The main bar is barHeight tall and centered vertically; with height 100 and
                // barHeight 72 it spans 14 to 86.
                float rRectF = (getHeight() - barHeight) / (float) 2.0;
                float rBRight = rRLeft + barWidth;
                float rBBottom = rRectF + barHeight;

                RectF mainRect = new RectF(rRLeft, rRectF, rBRight, rBBottom);

                //次天平
                float rRRight = rRLeft;
                // The second bar sits one gap to the left of the main bar.
                float rRRRight = rRRight - barGap - barWidth;
                // rRRBottom holds the second bar's top, 60% of barHeight below the main bar's top,
                // and rRRTop its bottom. The bar is therefore 40% as tall and shares the main
                // bar's bottom: 57.2 to 86 in the example above.
                float rRRBottom = (float) (rRectF + barHeight * 0.6);
                float rRRTop = (float) (rRRBottom + barHeight * 0.4);
                RectF subRect = new RectF(rRRRight, rRRBottom, rRRRight + barWidth, rRRTop);

                canvas.drawRect(mainRect, paint);
                canvas.drawRect(subRect, paint);
            } else {
                //主体天平
                float rzLeft = 0;
                float rzTop = (getHeight() - barHeight) / (float) 2.0;
                float rzRight = rzLeft + barWidth;
                float rzBottom = rzTop + barHeight;
                RectF mainRect = new RectF(rzLeft, rzTop, rzRight, rzBottom);

                //次天平
                float rzRLeft = rzLeft + barWidth + barGap;
                float rzRBottom = (float) (rzTop + barHeight * 0.6);
                float rzRTop = (float) (rzRBottom + barHeight * 0.4);
                float rzRRight = rzRLeft + barWidth;
                RectF subRect = new RectF(rzRLeft, rzRBottom, rzRRight, rzRTop);

                canvas.drawRect(mainRect, paint);
                canvas.drawRect(subRect, paint);
            }

        } else {

            //矩形高度为最大高度的2/3，底部对齐
            float rl = 0;
            // Starts a third of barHeight below the centered top so the bottom matches a full bar:
            // height 100 and barHeight 72 give 38 to 86.
            float rt = (getHeight() - barHeight) / (float) 2.0 + barHeight / (float) 3.0;
            float rr = rl + barWidth;
            float rb = rt + (float) 2.0 * barHeight / (float) 3.0;

            RectF mainRect = new RectF(rl, rt, rr, rb);
            canvas.drawRect(mainRect, paint);
        }
        //擦除部分，随动画逐渐露出柱子
        if (isLeft) {// 在左侧
            // On the left the cover spans 0 to width·(1−v), so bars appear from the right edge;
            // width 60 at v=0.25 covers 0 to 45.
            RectF rRRectF = new RectF(0, 0, getWidth() - getWidth() * animatorValueScaleX, getHeight());
            canvas.drawRect(rRRectF, eraserP);
        } else {
            // Otherwise the cover spans width·v to width, so bars appear from the left edge.
            RectF rRRectF = new RectF(getWidth() * animatorValueScaleX, 0, getWidth(), getHeight());
            canvas.drawRect(rRRectF, eraserP);
        }
    }
}
