/*
 * Draws one row of a two-sided comparison: a rounded pill in the middle holds the species name,
 * and a rounded track on each side has a fill showing whether leftValue or rightValue is larger.
 * onMeasure derives the track width and the pill edges from the measured width. onDraw uses them
 * in a fixed order so that each layer covers the one before: track outlines, animated fills, the
 * white-backed pill, the two numbers, and last the name. A ValueAnimator created in
 * onFinishInflate drives animatorValueScaleX from 1 to 0 and back to 1, and every update repaints.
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
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.view.arclayout.Utils;

public class BjDuibiSpaceUnitView extends View {

    private int leftValue;
    private int rightValue;
    private int indicateStrokeColor;
    private int indicateSolidColor;
    private int indicatorTextColor;
    private float indicateTextSize;
    private float indicateWidth;
    private float indicateHeight;

    private String speciesName;
    private int speciesStroke;
    private int speciesTextColor;
    private float speciesTextSize;
    private float speciesHeight;
    private float speciesWidth;

    private float speciesLeft;
    private float speciesRight;
    /**
     * Horizontal overlap in pixels between each track and the middle pill. The pill's white
     * background hides that overlap.
     */
    private float extraPadding = 30;

    private Paint paint = new Paint();
    private Point size = new Point();


    public BjDuibiSpaceUnitView(Context context) {
        super(context);
        init(null);
    }

    public BjDuibiSpaceUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BjDuibiSpaceUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Replays the fill animation and repaints. The value and name setters only store their
     * arguments, so call this after them.
     */
    public void refresh() {
        // animator is created only in onFinishInflate, so it is null on a view constructed
        // in code.
        if (animator != null) {
            animator.start();
        }
        invalidate();
    }

    public String getSpeciesName() {
        return speciesName;
    }

    public void setSpeciesName(String speciesName) {
        this.speciesName = speciesName;
    }

    public int getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(int leftValue) {
        this.leftValue = leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    public void setRightValue(int rightValue) {
        this.rightValue = rightValue;
    }

    /**
     * Sizes and their defaults are taken as raw pixel values, with no unit conversion applied.
     * Without attributes every field stays zero or null.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BjDuibiSpaceUnitView);
            if (typedArray != null) {
                leftValue = typedArray.getInt(R.styleable.BjDuibiSpaceUnitView_leftIndicateValue, 0);
                rightValue = typedArray.getInt(R.styleable.BjDuibiSpaceUnitView_rightIndicateValue, 0);
                indicateStrokeColor = typedArray.getColor(R.styleable.BjDuibiSpaceUnitView_indicateStrokeColor, Color.GRAY);
                indicateSolidColor = typedArray.getColor(R.styleable.BjDuibiSpaceUnitView_indicateSolidColor, Color.GRAY);
                indicatorTextColor = typedArray.getColor(R.styleable.BjDuibiSpaceUnitView_indicateTextColor, Color.WHITE);
                indicateTextSize = typedArray.getDimensionPixelSize(R.styleable.BjDuibiSpaceUnitView_indicateTextSize, 13);
                indicateWidth = typedArray.getDimension(R.styleable.BjDuibiSpaceUnitView_indicateWidth, 100);
                indicateHeight = typedArray.getDimension(R.styleable.BjDuibiSpaceUnitView_indicateHeight, 15);

                speciesName = typedArray.getString(R.styleable.BjDuibiSpaceUnitView_speciesName);
                speciesStroke = typedArray.getColor(R.styleable.BjDuibiSpaceUnitView_speciesStroke, Color.GRAY);
                speciesTextColor = typedArray.getColor(R.styleable.BjDuibiSpaceUnitView_speciesTextColor, Color.BLACK);
                speciesTextSize = typedArray.getDimensionPixelSize(R.styleable.BjDuibiSpaceUnitView_speciesTextSize, 13);
                speciesHeight = typedArray.getDimension(R.styleable.BjDuibiSpaceUnitView_speciesHeight, 24);
                speciesWidth = typedArray.getDimension(R.styleable.BjDuibiSpaceUnitView_speciesWidth, 42);
                typedArray.recycle();
            }
        }
    }

    ValueAnimator animator;

    /**
     * Fill progress between 0 and 1. It is 0 until the first animator update, so until then the
     * animated ends of the fills are collapsed.
     */
    float animatorValueScaleX;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener reads only the scaleX values, which run 1 to 0 to 1 over 1000 ms, so the
        // fills shrink away and grow back.
        animator = ValueAnimator.ofPropertyValuesHolder(mPropertyValuesHolderScaleX, mPropertyValuesHolderScaleY);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatorValueScaleX = (Float) animation.getAnimatedValue("scaleX");
                invalidate();
            }
        });
        animator.setDuration(1000);
        animator.setTarget(this);
        animator.start();
    }

    PropertyValuesHolder mPropertyValuesHolderScaleX =
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f);
    PropertyValuesHolder mPropertyValuesHolderScaleY =
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        size.x = Utils.computeMeasureSize(widthMeasureSpec, widthMeasureSpec);
        // Height is fixed to the pill height, whatever the parent allows.
        size.y = (int) (speciesHeight);
        paint.setTextSize(speciesTextSize);

        // Each track spans half the space outside the pill, plus extraPadding under it. Example:
        // width 400 and speciesWidth 42 give indicateWidth 179 + 30 = 209.
        indicateWidth = (size.x - speciesWidth) / 2 + extraPadding;

        // size.x / 2 is integer division, so an odd width drops half a pixel. With width 400 the
        // pill spans 179 to 221.
        speciesLeft = size.x / 2 - speciesWidth / 2;
        speciesRight = size.x / 2 + speciesWidth / 2;
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(indicateStrokeColor);
        paint.setTextSize(indicateTextSize);
        paint.setAntiAlias(true);
        // Top edge of both tracks, which centres them on the pill: heights 24 and 15 give 4.5,
        // truncated to 4.
        int yHalf = (int) ((speciesHeight - indicateHeight) / 2);
        canvas.drawRoundRect(new RectF(0, yHalf, indicateWidth, yHalf + indicateHeight),
                indicateHeight / 2, indicateHeight / 2, paint);

        paint.setColor(indicateStrokeColor);
        paint.setTextSize(indicateTextSize);
        // Right track outline: with the numbers above it spans 209 + 42 - 60 = 191 to 418 + 42 -
        // 60 = 400, mirroring the left track's 0 to 209.
        canvas.drawRoundRect(new RectF(indicateWidth + speciesWidth - extraPadding * 2,
                yHalf,
                2 * indicateWidth + speciesWidth - extraPadding * 2,
                yHalf + indicateHeight),
                indicateHeight / 2, indicateHeight / 2,
                paint);

        // Fixed length of the losing side's fill, half a track's visible length: (209 - 30) * 0.5
        // = 89.5.
        float halfMargin = (indicateWidth - extraPadding) * 0.5f;
        // The larger value gets a full-length fill that grows outward from the pill with the
        // animation. The smaller side gets half a track, drawn only when its value is not
        // negative.
        if (leftValue > rightValue) {
            paint.setStyle(Paint.Style.FILL);
            // The left fill's outer edge moves with progress: it starts at 0 when progress is 1,
            // at 104.5 when progress is 0.5, and the fill is empty at 0.
            canvas.drawRoundRect(new RectF(indicateWidth * (1 - animatorValueScaleX), yHalf,
                            indicateWidth, yHalf + indicateHeight),
                    indicateHeight / 2, indicateHeight / 2,
                    paint);
            if (rightValue >= 0) {
                // Losing right fill: runs from 221 - 15 = 206 under the pill to 221 + 89.5 *
                // progress, so it reaches 310.5 at full progress.
                canvas.drawRoundRect(new RectF((float) (speciesRight - extraPadding * 0.5), yHalf,
                    speciesRight + halfMargin * animatorValueScaleX, yHalf + indicateHeight),
                    indicateHeight/2, indicateHeight/2,
                    paint);
            }
        } else if (rightValue > leftValue) {
            paint.setStyle(Paint.Style.FILL);
            if (leftValue >= 0) {
                // Losing left fill: runs from 179 - 89.5 * progress to 209, so from 89.5 to 209 at
                // full progress.
                canvas.drawRoundRect(new RectF(speciesLeft - halfMargin * animatorValueScaleX, yHalf,
                                indicateWidth, yHalf + indicateHeight),
                        indicateHeight / 2, indicateHeight / 2,
                        paint);
            }
            // Winning right fill: runs from 191 to 221 + 179 * progress, so it reaches 400 at full
            // progress.
            canvas.drawRoundRect(new RectF(indicateWidth + speciesWidth - extraPadding * 2, yHalf,
                            speciesRight + (indicateWidth - extraPadding) * animatorValueScaleX, yHalf + indicateHeight),
                    indicateHeight / 2, indicateHeight / 2,
                    paint);
        } else if (rightValue == leftValue && rightValue >= 0) {
            // Equal values fill both tracks fully, but only when they are not negative; equal
            // negative values leave both outlines empty.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(new RectF(indicateWidth * (1 - animatorValueScaleX), yHalf,
                            indicateWidth, yHalf + indicateHeight),
                    indicateHeight / 2, indicateHeight / 2,
                    paint);
            canvas.drawRoundRect(new RectF(indicateWidth + speciesWidth - extraPadding * 2, yHalf,
                            speciesRight + (indicateWidth - extraPadding) * animatorValueScaleX, yHalf + indicateHeight),
                    indicateHeight / 2, indicateHeight / 2,
                    paint);
        }

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // This white pill is 2 px wider on each side than the outline, so it hides the track ends
        // beneath it.
        canvas.drawRoundRect(new RectF(speciesLeft - 2, 0, speciesRight + 2, speciesHeight),
                speciesHeight / 2, speciesHeight / 2,
                paint);
        paint.setColor(speciesStroke);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(speciesLeft, 0, speciesRight, speciesHeight),
                speciesHeight / 2, speciesHeight / 2,
                paint);
        paint.setStyle(Paint.Style.FILL);


        float baseline = speciesHeight / 2;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Shifts the baseline so the glyph box is centred on speciesHeight / 2. The metrics come
        // from indicateTextSize, which is still set on the paint, and the name uses this same
        // baseline.
        baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + baseline;

        // A negative value draws no number and zero draws an empty string, so only positive values
        // show text.
        if (leftValue >= 0) {
            paint.setColor(indicatorTextColor);
            String text = leftValue <= 0 ? "" : String.valueOf(leftValue);
            float measured = paint.measureText(text);
            // The left number is right-aligned to end 1.5 * extraPadding before the left track
            // ends: 209 - 45 = 164.
            canvas.drawText(text, (float) (indicateWidth - measured - extraPadding * 1.5), baseline, paint);
        }

        if (rightValue >= 0) {
            paint.setColor(indicatorTextColor);
            String text = rightValue <= 0 ? "" : String.valueOf(rightValue);
            // The right number starts half an extraPadding past the pill: 221 + 15 = 236.
            float left = (float) (speciesRight + extraPadding * 0.5);
            canvas.drawText(text, left, baseline, paint);
        }

        paint.setColor(speciesTextColor);
        paint.setTextSize(speciesTextSize);
        // speciesName is null when no attributes or no speciesName attribute were given; then an
        // empty name is drawn.
        String name = speciesName != null ? speciesName : "";
        float measured = paint.measureText(name);
        float left = (speciesWidth - measured) / 2;
        // Moves the origin to indicateWidth - extraPadding, which equals speciesLeft (179) in the
        // layout above, so left centres the name inside the pill. A name 30 px wide starts at 179
        // + 6 = 185.
        canvas.translate(indicateWidth - extraPadding, 0);
        canvas.drawText(name, left, baseline, paint);
    }

}
