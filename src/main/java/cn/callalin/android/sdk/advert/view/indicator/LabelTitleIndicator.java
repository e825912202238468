/*
 * Banner indicator placed below the ad; in one white horizontal row it shows an outlined label,
 * the current ad's title and a row of dots. The constructor builds the whole view tree once,
 * onBuildIndicator only resets the dots for the ad count, and onSelected swaps the text and moves
 * the selected dot. Dot sizes and colors are read from fields at build time, so their setters take
 * effect only if called before onBuildIndicator. The getters expose the child views for further
 * styling.
 */
package cn.callalin.android.sdk.advert.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.view.DotViewLayout;

public class LabelTitleIndicator implements BannerAdIndicator {
	private Context context;
	private DotViewLayout dotViewLayout;
	private TextView labelTextView;
	private TextView titleTextView;
	private LinearLayout indicatorRoot;

	/**
	 * Sizes in dp for unselected and selected dots, converted with getPxByDp when the dots are
	 * built.
	 */
	private int dotNormalSizeIdDp = 5;
	private int dotSelectedSizeIdDp = 6;
	private int dotNormalColor = Color.parseColor("#33000000");
	private int dotSelectedColor = Color.parseColor("#66000000");

	public LabelTitleIndicator(Context context) {
		this.context = context;

		indicatorRoot = new LinearLayout(context);
		indicatorRoot.setGravity(Gravity.CENTER_VERTICAL);
		indicatorRoot.setBackgroundColor(Color.WHITE);
		// Uses RelativeLayout params that wrap content on both axes.
		indicatorRoot.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		labelTextView = new TextView(context);
		labelTextView.setTextSize(12);
		labelTextView.setSingleLine();

		labelTextView.setGravity(Gravity.CENTER_VERTICAL);
		// Hidden until onSelected receives info with a non-empty label.
		labelTextView.setVisibility(View.GONE);
		labelTextView.setTextColor(Color.parseColor("#999999"));
		labelTextView.setPadding(getPxByDp(4), getPxByDp(.5f), getPxByDp(4), getPxByDp(.5f));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(getPxByDp(12), 0, 0, 0);
		// The outline uses the same color as the label text.
		labelTextView.setBackgroundDrawable(createLabelBackground("#999999"));
		indicatorRoot.addView(labelTextView, lp);

		titleTextView = new TextView(context);
		titleTextView.setSingleLine();
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		titleTextView.setTextSize(14);
		titleTextView.setTextColor(Color.parseColor("#333333"));
		// Zero width with weight 1 lets the title take all the width the label and dots leave
		// over, so a long title is cut with an ellipsis instead of pushing the dots out.
		lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lp.weight = 1.0f;

		titleTextView.setPadding(getPxByDp(6), getPxByDp(4), getPxByDp(6), getPxByDp(4));
		titleTextView.setLayoutParams(lp);
		indicatorRoot.addView(titleTextView);

		dotViewLayout = new DotViewLayout(context);
		dotViewLayout.setPadding(getPxByDp(12), 0, getPxByDp(12), 0);
		indicatorRoot.addView(dotViewLayout);

	}

	public Drawable createLabelBackground(String colorValue) {
		GradientDrawable background = new GradientDrawable();
		// Transparent fill, so only the 1 dp stroke with 3 dp rounded corners shows.
		background.setColor(Color.parseColor("#00000000"));

		background.setCornerRadius(getPxByDp(3));
		background.setStroke(getPxByDp(1), Color.parseColor(colorValue));
		return background;
	}

	@Override
	public void onBuildIndicator(Context context, AdOptions adOptions, int adCount) {
		// The context and adOptions arguments are not used; unlike DefaultIndicator, a single ad
		// still gets one dot.
		if (adCount > 0) {
			dotViewLayout.setDotViewCount(adCount, getDotSelectedColor(), getDotNormalColor(), getPxByDp(getDotSelectedSizeIdDp()), getPxByDp(getDotNormalSizeIdDp()));
			dotViewLayout.setSelected(0);
		}

	}

	/**
	 * The int cast truncates the result: at density 1.5, 0.5 dp gives 0.75 and becomes 0 px.
	 */
	public int getPxByDp(float dpValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
	}

	@Override
	public void onSelected(int position, AdView.IndicatorInfo info) {
		// Null info makes both text views INVISIBLE so the row keeps its space; an empty label is
		// set GONE so the title moves to the left edge.
		if (info != null) {
			titleTextView.setVisibility(View.VISIBLE);
			labelTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(info.getText());
			labelTextView.setText(info.getLabel());
			if (StringUtils.isEmpty(info.getLabel())) {
				labelTextView.setVisibility(View.GONE);
			}
		} else {
			titleTextView.setVisibility(View.INVISIBLE);
			labelTextView.setVisibility(View.INVISIBLE);
		}

		// Runs in both branches, so the dots follow the position even without info.
		dotViewLayout.setSelected(position);
	}

	@Override
	public View getView() {
		return indicatorRoot;
	}

	@Override
	public void setDotGravity(int gravity) {
		dotViewLayout.setGravity(gravity);
	}

	@Override
	public Location getLocation() {
		return Location.BELOW_AD_VIEW;
	}

	public LinearLayout getIndicatorRoot() {
		return indicatorRoot;
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}

	public TextView getLabelTextView() {
		return labelTextView;
	}

	public DotViewLayout getDotViewLayout() {
		return dotViewLayout;
	}

	public int getDotNormalSizeIdDp() {
		return dotNormalSizeIdDp;
	}

	public void setDotNormalSizeIdDp(int dotNormalSizeIdDp) {
		this.dotNormalSizeIdDp = dotNormalSizeIdDp;
	}

	public int getDotSelectedSizeIdDp() {
		return dotSelectedSizeIdDp;
	}

	public void setDotSelectedSizeIdDp(int dotSelectedSizeIdDp) {
		this.dotSelectedSizeIdDp = dotSelectedSizeIdDp;
	}

	public int getDotNormalColor() {
		return dotNormalColor;
	}

	public void setDotNormalColor(int dotNormalColor) {
		this.dotNormalColor = dotNormalColor;
	}

	public int getDotSelectedColor() {
		return dotSelectedColor;
	}

	public void setDotSelectedColor(int dotSelectedColor) {
		this.dotSelectedColor = dotSelectedColor;
	}
}
