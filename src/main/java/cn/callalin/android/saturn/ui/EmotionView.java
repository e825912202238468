/*
 * Adds no behavior to RelativeLayout; SendMsgView finds its emotion panel by id and casts it to
 * this type.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class EmotionView extends RelativeLayout{

	public EmotionView(Context context) {
		super(context);
	}
	public EmotionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
