/*
 * Draws a row of page indicators, one child per index, and shows the child for the current page as
 * selected. Colors, sizes, gap, count and type come from XML attributes, with built-in defaults.
 * onFinishInflate and setIndicatorCount rebuild the children from those values, while
 * setCurrentItem only toggles the selected state. Type 0 gives plain dots, type 1 numbered
 * circles, and type 2 filled selected dots with outlined unselected ones.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.optimuslib.R;

/**
 * 表示索引指示
 */
public class IndicatorView extends LinearLayout {

	/**
	 * Fill of the selected oval; normalBackgroundColor fills the others.
	 */
	private int focusedBackgroundColor;
	private int normalBackgroundColor;
	private int focusedTextColor;
	private int normalTextColor;
	/**
	 * Already in pixels, so the TextView sets it with COMPLEX_UNIT_PX.
	 */
	private int numberTextSize;
	/**
	 * Gap and height default to raw pixels, 10 and 28, not dp; values given in XML are converted
	 * to pixels.
	 */
	private int indicatorGap;
	/**
	 * Stays zero unless set from XML or setIndicatorCount; with zero, a rebuild leaves no
	 * children.
	 */
	private int indicatorCount;
	private int mIndicatorHeight;
	private int indicatorType;

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		focusedBackgroundColor = Color.parseColor("#E04A48");
		normalBackgroundColor = Color.WHITE;
		focusedTextColor = Color.WHITE;
		normalTextColor = Color.LTGRAY;
		// 10sp is scaled by the display metrics and rounded to an int, e.g. a scale of 2 gives 20
		// pixels.
		numberTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				context.getResources().getDisplayMetrics()));
		indicatorGap = 10;
		mIndicatorHeight = 28;
		indicatorType = 0;

		setOrientation(HORIZONTAL);

		if (attrs != null) {
			final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
					attrs, R.styleable.optimuslib__IndicatorView, 0, 0);
			int n = styledAttributes.getIndexCount();
			// Only attributes present in XML appear in the index list, so unset ones keep their
			// defaults.
			for (int i = 0; i < n; i++) {
				int attr = styledAttributes.getIndex(i);
				if (attr == R.styleable.optimuslib__IndicatorView_indicatorBackgroundFocusedColor) {
					focusedBackgroundColor = styledAttributes.getColor(attr, focusedBackgroundColor);
				} else if (attr == R.styleable.optimuslib__IndicatorView_indicatorBackgroundNormalColor) {
					normalBackgroundColor = styledAttributes.getColor(attr, normalBackgroundColor);
				} else if (attr == R.styleable.optimuslib__IndicatorView_indicatorNumberTextFocusedColor) {
					focusedTextColor = styledAttributes.getColor(attr, focusedTextColor);
				} else if (attr == R.styleable.optimuslib__IndicatorView_indicatorNumberTextNormalColor) {
					normalTextColor = styledAttributes.getColor(attr, normalTextColor);
				} else if (attr == R.styleable.optimuslib__IndicatorView_indicatorNumberTextSize) {
					numberTextSize = styledAttributes.getDimensionPixelSize(attr, numberTextSize);
				} else if (attr == R.styleable.optimuslib__IndicatorView_indicatorGap) {
					indicatorGap = styledAttributes.getDimensionPixelSize(attr, indicatorGap);
				} else if (attr == R.styleable.optimuslib__IndicatorView_indicatorHeight) {
					mIndicatorHeight = styledAttributes.getDimensionPixelSize(attr, mIndicatorHeight);
				} else if (attr == R.styleable.optimuslib__IndicatorView_indicatorCount) {
					indicatorCount = styledAttributes.getInt(attr, indicatorCount);
				} else if (attr == R.styleable.optimuslib__IndicatorView_indicatorType) {
					indicatorType = styledAttributes.getInt(attr, indicatorType);
				}
			}
			styledAttributes.recycle();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rebuildIndicators();
	}

	public void setIndicatorCount(int count) {
		this.indicatorCount = count;
		// A rebuild drops the selected state; call setCurrentItem afterwards.
		rebuildIndicators();
	}

	public void setCurrentItem(int index) {
		final int childCount = getChildCount();
		// Any index outside 0 to childCount-1 deselects every child.
		for (int i = 0; i < childCount; ++i) {
			getChildAt(i).setSelected(i == index);
		}
	}

	private void rebuildIndicators() {
		// Clearing first keeps the child count equal to indicatorCount and child positions equal
		// to page indices.
		removeAllViews();

		// The selected spec must come first: the empty spec matches any state, and both
		// StateListDrawable and ColorStateList take the first match.
		int[][] stateSpecs = {
				{android.R.attr.state_selected},
				{}
		};
		int[] colors = {
				focusedTextColor,
				normalTextColor
		};

		for (int i = 0; i < indicatorCount; i++) {
			final ShapeDrawable drawable1 = new ShapeDrawable(new OvalShape());
			drawable1.getPaint().setColor(focusedBackgroundColor);
			final ShapeDrawable drawable2 = new ShapeDrawable(new OvalShape());
			drawable2.getPaint().setColor(normalBackgroundColor);
			// Type 2 draws the unselected oval as a 1-pixel outline.
			if (indicatorType == 2) {
				drawable2.getPaint().setStrokeWidth(1);
				drawable2.getPaint().setStyle(Paint.Style.STROKE);
			}
			final StateListDrawable backgroundDrawable = new StateListDrawable();
			backgroundDrawable.addState(stateSpecs[0], drawable1);
			backgroundDrawable.addState(stateSpecs[1], drawable2);
			// Equal width and height make each oval a circle of mIndicatorHeight pixels.
			LayoutParams params = new LayoutParams(mIndicatorHeight, mIndicatorHeight);
			// The gap goes only between items, so n items span n*height + (n-1)*gap; three items
			// with the defaults span 104 pixels.
			if(i > 0) {
				params.leftMargin = indicatorGap;
			}

			// Types other than 0, 1 and 2 add no child for that index.
			if (indicatorType == 0 || indicatorType == 2) {
				final ImageView indicator = new ImageView(getContext());
				indicator.setBackgroundDrawable(backgroundDrawable);
				addView(indicator, params);
			} else if (indicatorType == 1) {
				final TextView indicator = new TextView(getContext());
				// Labels count from 1, while indices count from 0.
				indicator.setText((i + 1) + "");
				final ColorStateList colorList = new ColorStateList(stateSpecs, colors);
				indicator.setTextColor(colorList);
				indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
				indicator.setBackgroundDrawable(backgroundDrawable);
				indicator.setGravity(Gravity.CENTER);
				addView(indicator, params);
			}
		}
	}
}
