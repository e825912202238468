/*
 * Vertical LinearLayout that inflates the voice-recording layout with itself as root, so the
 * inflated views become its direct children.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;

public class RecorderVoiceView extends LinearLayout{

	public RecorderVoiceView(Context context) {
		super(context);
		initOther();
	}
	public RecorderVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOther();
	}
	
	private void initOther() {
		setOrientation(VERTICAL);
		View.inflate(getContext(), R.layout.saturn__forum_record_voice, this);
		
	}
}
