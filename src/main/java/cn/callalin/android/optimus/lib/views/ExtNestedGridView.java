/*
 * GridView whose measured height is forced to exactly 273dp when its layout height is
 * wrap_content; other heights pass the parent's spec through unchanged.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.callalin.android.optimus.lib.util.DipUtil;

/**
 * 高度为wrap_content时固定为273dp的GridView
 */
public class ExtNestedGridView extends GridView{

	private Context mContext;
	
	public ExtNestedGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	public ExtNestedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Converted to pixels on every measure, so it follows the display density.
		int height = DipUtil.dip2px(mContext, 273);
		int expandSpec;
		if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// EXACTLY makes the grid take 273dp whatever its row count.
			expandSpec = View.MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			expandSpec = heightMeasureSpec;
		}
	 	super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
