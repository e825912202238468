/*
 * Draws one comparison row. The left value sits at the left edge, the right value is right-aligned
 * and the title is centred, all on one baseline. Below them runs a two-colour bar split at
 * mFraction, with an mLineGap gap between its halves. Height is fixed at text height plus gap plus
 * bar height, and width comes from the parent. setData stores the values and redraws. The smaller
 * share's bar colour is faded, and a value whose fraction sits at 0 or 1 is drawn in a lighter
 * grey unless forceOpaqueLabel is set.
 */
package cn.callalin.rendavik.android.lib.compare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.rendavik.android.lib.R;

public class CompositeCompareLineItem extends View {
    private String mTitle;
    private String mLeftValue;
    private String mRightValue;
    private float mFraction;
    /**
     * When true, both value labels keep the normal colour even if the fraction is 0 or 1.
     */
    private boolean mForceOpaqueLabel = false;

    private int mTitleTextSize;
    private int mValueTextSize;
    private int mTitleTextColor;
    private int mValueTextColor;
    private int mValueTextColorLight;

    private int mLeftColor;
    private int mRightColor;

    /**
     * Measured once in init at the value text size; onMeasure uses it to fix the row height.
     */
    private int mTextHeight;
    private int mLineGap;
    private int mTextLineGap;
    private int mLineHeight;
    private int mLineRadius;

    private Paint mPaint;
    /**
     * Reused on every draw so onDraw allocates no objects.
     */
    private RectF mTmpRect = new RectF();
    private Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();

    public CompositeCompareLineItem(Context context) {
        this(context, null);
    }

    /**
     * Layout xml使用
     */
    public CompositeCompareLineItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = null;
        // The finally block recycles the TypedArray even if reading the title throws.
        try {
            array = context.obtainStyledAttributes(attrs,
                    R.styleable.optimus__composite_compare_line_item, 0, 0);
            mTitle = array.getString(R.styleable.optimus__composite_compare_line_item_optimus__ccli_title);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mTitleTextColor = ContextCompat.getColor(getContext(), R.color.optimus__black_40);
        mValueTextColor = ContextCompat.getColor(getContext(), R.color.optimus__black_60);
        mValueTextColorLight = ContextCompat.getColor(getContext(), R.color.optimus__black_30);
        mLeftColor = ContextCompat.getColor(getContext(), R.color.optimus__orange_red_color);
        mRightColor = ContextCompat.getColor(getContext(), R.color.optimus__blue);

        // In the layout editor the sizes are fixed pixel values and sample data (150, 200,
        // fraction 0.44) is filled in, so the row renders with content.
        if (!isInEditMode()) {
            mTitleTextSize = DisplayUtils.dip2px(12f);
            mValueTextSize = DisplayUtils.dip2px(14f);
            mLineGap = DisplayUtils.dip2px(3f);
            mTextLineGap = DisplayUtils.dip2px(8f);
            mLineHeight = DisplayUtils.dip2px(6f);
        } else {
            mTitleTextSize = 24;
            mValueTextSize = 28;
            mLineGap = 6;
            mTextLineGap = 16;
            mLineHeight = 12;
            mLeftValue = "150";
            mRightValue = "200";
            mFraction = 0.44f;
        }
        // The corner radius equals the bar height; each bar end shows only the rounded part of a
        // round rect, clipped to half the radius.
        mLineRadius = mLineHeight;

        mPaint.setTextSize(mValueTextSize);
        Rect bounds = new Rect();
        // The bounds of a single CJK glyph at the value text size give the height reserved for the
        // text line.
        mPaint.getTextBounds("圆", 0, "圆".length(), bounds);
        mTextHeight = bounds.height();
    }

    /**
     * Only stores the value; it appears on the next draw.
     */
    public void setLeftValue(String leftValue) {
        mLeftValue = leftValue;
    }

    public void setRightValue(String rightValue) {
        mRightValue = rightValue;
        requestLayout();
    }

    public void setData(String leftValue, String rightValue, @FloatRange(from = 0.0, to = 1.0) float fraction) {
        setData(leftValue, rightValue, fraction, false);
    }

    /**
     * @param leftValue        左侧值
     * @param rightValue       右侧值
     * @param fraction         左右分割比例
     * @param forceOpaqueLabel 强制使用看得清标签
     */
    public void setData(String leftValue, String rightValue,
                        @FloatRange(from = 0.0, to = 1.0) float fraction,
                        boolean forceOpaqueLabel) {
        // setData redraws without remeasuring, because the measured height does not depend on the
        // values.
        mLeftValue = leftValue;
        mRightValue = rightValue;
        mFraction = fraction;
        mForceOpaqueLabel = forceOpaqueLabel;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's measure spec; the height ignores the spec entirely.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // For example, outside edit mode the height is the glyph height plus 8dp plus 6dp.
        int height = mTextHeight + mTextLineGap + mLineHeight;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        // draw left text
        mPaint.setTextSize(mValueTextSize);
        mPaint.setColor(mValueTextColor);
        mPaint.getFontMetrics(mFontMetrics);
        // An empty or null left value is skipped. A fraction of 0 or less greys the label unless
        // forceOpaqueLabel is set.
        if (!TextUtils.isEmpty(mLeftValue)) {
            if (mFraction <= 0 && !mForceOpaqueLabel) {
                mPaint.setColor(mValueTextColorLight);
            }
            // A y of -ascent puts the baseline where the tops of the glyphs touch the view's top
            // edge.
            canvas.drawText(mLeftValue, 0, mLeftValue.length(), 0, -mFontMetrics.ascent, mPaint);
        }
        // draw right text
        mPaint.setColor(mValueTextColor);
        if (!TextUtils.isEmpty(mRightValue)) {
            // A fraction of 1 or more greys the right label, mirroring the left side.
            if (mFraction >= 1 && !mForceOpaqueLabel) {
                mPaint.setColor(mValueTextColorLight);
            }
            int rightTextWidth = Math.round(mPaint.measureText(mRightValue));
            // Right-aligned by subtracting the measured text width from the view width.
            canvas.drawText(mRightValue, 0, mRightValue.length(), width - rightTextWidth, -mFontMetrics.ascent, mPaint);
        }
        // draw center text
        if (!TextUtils.isEmpty(mTitle)) {
            mPaint.setTextSize(mTitleTextSize);
            mPaint.setColor(mTitleTextColor);
            int centerTextWidth = Math.round(mPaint.measureText(mTitle));
            // The title uses its own size but the value font metrics, so it shares the values'
            // baseline.
            canvas.drawText(mTitle, 0, mTitle.length(), (width - centerTextWidth) / 2, -mFontMetrics.ascent, mPaint);
        }

        // draw line
        int leftColor = mLeftColor;
        int rightColor = mRightColor;
        final int leftX;
        final int rightX;
        // Only a fraction strictly between 0 and 1 moves the split. For width 300, gap 6 and
        // fraction 0.25, leftX = (int)(294 × 0.25) = 73 and rightX = 79. A fraction of 0 or 1
        // splits at the middle, with leftX 147.
        if (mFraction > 0 && mFraction < 1) {
            leftX = (int) ((width - mLineGap) * mFraction);
        } else {
            leftX = (width - mLineGap) / 2;
        }
        rightX = leftX + mLineGap;
        // At exactly 0.5 both colours stay full. Below 0.5 the left colour's alpha becomes 0x33;
        // above 0.5 the right colour's does.
        if (mFraction < 0.5f) {
            leftColor = Color.argb(0x33, Color.red(mLeftColor), Color.green(mLeftColor), Color.blue(mLeftColor));
        } else if (mFraction > 0.5f) {
            rightColor = Color.argb(0x33, Color.red(mRightColor), Color.green(mRightColor), Color.blue(mRightColor));
        }

        // draw left
        mPaint.setColor(leftColor);
        // If the segment is longer than the radius, the first radius/2 pixels are clipped and
        // filled with a round rect one radius wide, so only its rounded left edge shows. A flat
        // rect then runs from radius/2 to leftX. Shorter segments are drawn flat.
        if (leftX > mLineRadius) {
            mTmpRect.set(0, height - mLineHeight, mLineRadius / 2, height);
            canvas.save();
            canvas.clipRect(mTmpRect);
            mTmpRect.right = mLineRadius;
            canvas.drawRoundRect(mTmpRect, mLineRadius, mLineRadius, mPaint);
            canvas.restore();

            canvas.drawRect(mLineRadius / 2, height - mLineHeight, leftX, height, mPaint);
        } else {
            canvas.drawRect(0, height - mLineHeight, leftX, height, mPaint);
        }
        // draw right
        mPaint.setColor(rightColor);
        // Mirrors the left end: the round cap is clipped to the last radius/2 pixels, and the flat
        // part ends at width − radius/2.
        if (width - rightX > mLineRadius) {
            mTmpRect.set(width - mLineRadius / 2, height - mLineHeight, width, height);
            canvas.save();
            canvas.clipRect(mTmpRect);
            mTmpRect.left = width - mLineRadius;
            canvas.drawRoundRect(mTmpRect, mLineRadius, mLineRadius, mPaint);
            canvas.restore();

            canvas.drawRect(rightX, height - mLineHeight, width - mLineRadius / 2, height, mPaint);
        } else {
            canvas.drawRect(rightX, height - mLineHeight, width, height, mPaint);
        }
    }
}
