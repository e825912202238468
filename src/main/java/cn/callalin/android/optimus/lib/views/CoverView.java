/*
 * Lays a full-size ImageView over the inflated children and fills it with black at a chosen alpha,
 * which darkens the content beneath.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 提供一个可以设置蒙板图的任意内容
 */
public class CoverView extends FrameLayout{

	
	private ImageView coverImage;
	private int coverAlpha;
	
	public CoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 重设蒙板的透明度
	 */
	public void setCoverAlpha(int coverAlpha) {
		this.coverAlpha = coverAlpha;
		// Alpha runs from 0 to 255 for Color.argb: 0 leaves the content unchanged, and 255 hides
		// it under solid black. coverImage exists only after onFinishInflate.
		this.coverImage.setImageDrawable(new ColorDrawable(Color.argb(this.coverAlpha, 0, 0, 0)));
	}
	
	public int getCoverAlpha() {
		return coverAlpha;
	}


	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		coverImage = new ImageView(getContext());
		coverImage.setImageDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		// Added after inflation, so it is the last child and draws above the content.
		addView(coverImage,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
}
