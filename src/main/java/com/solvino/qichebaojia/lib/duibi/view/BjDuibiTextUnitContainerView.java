/*
 * Shows one row of a text comparison: a left value, a middle species label and a right value, held
 * in three TextViews inflated from bj__text_unit. init reads the styles and the first strings from
 * attributes. setWHO_WIN copies the stored strings into the TextViews, styles the winner and the
 * loser, and restarts an animation. That animator, created in onFinishInflate, moves
 * animatorValueScaleX through 1, 0, 1. dispatchDraw paints white covers beside the label in step
 * with it, wiping the values from the outer edges inward and then revealing them outward from the
 * label.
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
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;

public class BjDuibiTextUnitContainerView extends LinearLayout {

    /**
     * Placeholder shown for a side whose value is empty; the setters and init both substitute it.
     */
    public static final String DEFAULT_EMPTY_STR = "--";
    /**
     * Values for setWHO_WIN; any value other than LEFT or RIGHT is styled like EQUAL.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int EQUAL = 3;

    private String leftTextValue = DEFAULT_EMPTY_STR;
    private String rightTextValue = DEFAULT_EMPTY_STR;

    private float winTextSize;
    private float loseTextSize;
    private int winTextColor;
    private int loseTextColor;

    /**
     * Stored outcome; it reaches the TextViews only inside setWHO_WIN.
     */
    private int WHO_WIN = EQUAL;

    private String speciesText;
    private int speciesTextColor;
    private float speciesTextSize;
    private float specisMinWidth;
    private float speciesPadding;
    private boolean isBold;
    private TextView leftTv;
    private TextView rightTv;
    private TextView speciesTv;

    public BjDuibiTextUnitContainerView(Context context) {
        super(context);
        init(null);
    }

    public BjDuibiTextUnitContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BjDuibiTextUnitContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public String getSpeciesText() {
        return speciesText;
    }

    public void setSpeciesText(String speciesText) {
        this.speciesText = speciesText;
    }

    public String getLeftTextValue() {
        return leftTextValue;
    }

    /**
     * Only stores the string, replacing anything StringUtils.isEmpty reports as empty with the
     * placeholder. The TextView shows it after the next setWHO_WIN.
     */
    public void setLeftTextValue(String leftTextValue) {
        if (StringUtils.isEmpty(leftTextValue)) {
            this.leftTextValue = DEFAULT_EMPTY_STR;
        } else {
            this.leftTextValue = leftTextValue;
        }
    }

    public String getRightTextValue() {
        return rightTextValue;
    }

    /**
     * Same rule as the left value: an empty value becomes the placeholder, and it is shown after
     * setWHO_WIN.
     */
    public void setRightTextValue(String rightTextValue) {
        if (StringUtils.isEmpty(rightTextValue)) {
            this.rightTextValue = DEFAULT_EMPTY_STR;
        } else {
            this.rightTextValue = rightTextValue;
        }
    }

    /**
     * Winner style: bold when isBold is set, otherwise the default typeface is restored.
     */
    private void setWinValues(TextView tv, String what) {
        tv.setText(what);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, winTextSize);
        tv.setTextColor(winTextColor);
        if (isBold) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv.setTypeface(Typeface.DEFAULT);
        }
    }

    private void setLoseValues(TextView tv, String what) {
        tv.setText(what);
        // Losing text uses loseTextSize.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, loseTextSize);
        tv.setTextColor(loseTextColor);
        // The loser goes back to the default typeface only when isBold is set; with isBold false
        // its typeface is left as it is.
        if (isBold) {
            tv.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Order matters: strings and styles reach the TextViews first, then the animation restarts so
     * the reveal runs over the new content. Example: LEFT shows the left value at winTextSize in
     * winTextColor and the right value at loseTextSize in loseTextColor.
     */
    public void setWHO_WIN(int WHO_WIN) {
        this.WHO_WIN = WHO_WIN;
        if (this.WHO_WIN == LEFT) {
            setWinValues(leftTv, leftTextValue);
            setLoseValues(rightTv, rightTextValue);
        } else if (this.WHO_WIN == RIGHT) {
            setWinValues(rightTv, rightTextValue);
            setLoseValues(leftTv, leftTextValue);
        } else {
            setLoseValues(leftTv, leftTextValue);
            setLoseValues(rightTv, rightTextValue);
        }
        speciesTv.setText(speciesText);
        speciesTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, speciesTextSize);
        speciesTv.setTextColor(speciesTextColor);
        // setMinWidth takes whole pixels, so the minimum width is truncated.
        speciesTv.setMinWidth((int) specisMinWidth);

        animator.start();

        requestLayout();
        invalidate();
    }

    PropertyValuesHolder mPropertyValuesHolderScaleX =
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f);
    PropertyValuesHolder mPropertyValuesHolderScaleY =
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);

    ValueAnimator animator;

    /**
     * Reveal progress. It is 0 before the first update, which makes both covers span the full
     * sides.
     */
    float animatorValueScaleX;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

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

    /**
     * Text sizes default to 13 raw pixels and the label's minimum width to 64 pixels. The child
     * TextViews exist only when attributes were given, because the inflate and the lookups happen
     * inside this branch.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BjDuibiTextUnitContainerView);
            if (typedArray != null) {
                winTextSize = typedArray.getDimensionPixelSize(R.styleable.BjDuibiTextUnitContainerView_winTextSize, 13);
                loseTextSize = typedArray.getDimensionPixelSize(R.styleable.BjDuibiTextUnitContainerView_loseTextSize, 13);
                winTextColor = typedArray.getColor(R.styleable.BjDuibiTextUnitContainerView_winTextColor, Color.RED);
                loseTextColor = typedArray.getColor(R.styleable.BjDuibiTextUnitContainerView_loseTextColor, Color.BLACK);

                leftTextValue = typedArray.getString(R.styleable.BjDuibiTextUnitContainerView_leftTextValue);
                if (StringUtils.isEmpty(leftTextValue)) {
                    leftTextValue = DEFAULT_EMPTY_STR;
                }

                rightTextValue = typedArray.getString(R.styleable.BjDuibiTextUnitContainerView_rightTextValue);
                if (StringUtils.isEmpty(rightTextValue)) {
                    rightTextValue = DEFAULT_EMPTY_STR;
                }

                speciesPadding = typedArray.getDimension(R.styleable.BjDuibiTextUnitContainerView_textSpeciesPadding, 4);
                isBold = typedArray.getBoolean(R.styleable.BjDuibiTextUnitContainerView_isBold, true);

                speciesText = typedArray.getString(R.styleable.BjDuibiTextUnitContainerView_textSpeciesText);
                speciesTextSize = typedArray.getDimensionPixelSize(R.styleable.BjDuibiTextUnitContainerView_textSpeciesTextSize, 13);
                speciesTextColor = typedArray.getColor(R.styleable.BjDuibiTextUnitContainerView_textSpeciesTextColor, Color.GRAY);
                specisMinWidth = typedArray.getDimension(R.styleable.BjDuibiTextUnitContainerView_textSpeciesMinWidth, 64f);

                // Attaches the inflated children to this layout; that layout must contain the
                // three ids looked up below.
                LayoutInflater.from(getContext())
                        .inflate(R.layout.bj__text_unit, this, true);
                leftTv = (TextView) findViewById(R.id.tvLeft);
                rightTv = (TextView) findViewById(R.id.tvRight);
                speciesTv = (TextView) findViewById(R.id.tvSpecies);

                typedArray.recycle();
            }
        }
    }

    private Paint paint = new Paint();

    /**
     * Runs after the children are drawn, so the white rectangles lie on top of the values.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A view built without attributes has no label, so nothing is covered.
        if (speciesTv == null) {
            return;
        }
        // A child's edges are in this view's coordinates, so they bound the covers directly.
        int speciesLeft = speciesTv.getLeft();
        int speciesRight = speciesTv.getRight();

        // White covers beside the species label, sized by the animation progress
        RectF visibleRectLeft = new RectF(0, 0, speciesLeft - speciesLeft * animatorValueScaleX, getHeight());
        // With scale 1 both covers are empty; at 0 they hide everything left and right of the
        // species label. getWidth() keeps the right cover in the view's own coordinates.
        RectF visibleRectRight = new RectF(speciesRight + (getWidth() - speciesRight) * animatorValueScaleX, 0, getWidth(), getHeight());
        // Example: with the label at 100 to 164 in a 300-px view and progress 0.25, the left cover
        // spans 0 to 75 and the right cover 198 to 300. Only the text next to the label stays
        // visible.
        paint.setColor(Color.WHITE);
        canvas.drawRect(visibleRectLeft, paint);
        canvas.drawRect(visibleRectRight, paint);

    }
}
