/*
 * A Button that centers its text and a left, right or bottom compound drawable as one block. In
 * onDraw it measures text width plus icon width plus drawable padding, then shifts the canvas
 * before the normal drawing runs; any top drawable is ignored.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class DrawableCenterButton extends Button {

	public DrawableCenterButton(Context context) {
		super(context);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Android returns the compound drawables in the order left, top, right, bottom, so indexes
		// 0, 2 and 3 are left, right and bottom.
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];
			Drawable drawableRight = drawables[2];
			Drawable drawableBottom = drawables[3];
			// 如果drawableLeft不等null，则文本-图标整体居中
			if (drawableLeft != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				float bodyWidth = textWidth
						+ drawableLeft.getIntrinsicWidth()
						+ drawablePadding;
				// Worked example: width 200, text 60, icon 24 and padding 16 give a body of 100; a
				// right padding of 100 leaves exactly the body's width for the content, and the 50
				// shift centers it.
				setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
			// 如果drawableRight不等null，则文本-图标整体居中
			if (drawableRight != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				float bodyWidth = textWidth
						+ drawableRight.getIntrinsicWidth()
						+ drawablePadding;
				setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
			// Each present drawable adds its own shift, so a button with both a left and a right
			// icon is moved twice.
			if(drawableBottom != null){
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				float bodyWidth = textWidth
						+ drawableBottom.getIntrinsicWidth()
						+ drawablePadding;
				setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
