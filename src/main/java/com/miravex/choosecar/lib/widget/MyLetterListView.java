/*
 * Draws a vertical column of letters from py, one equal slot each, and reports the letter under
 * the finger to an OnTouchingLetterChangedListener as the finger presses or slides.
 * dispatchTouchEvent updates choose and showBkg, and onDraw reads them to shade the strip and
 * highlight the touched letter. Lifting the finger clears both, and setPy replaces the list and
 * schedules a redraw.
 */
package com.miravex.choosecar.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.utils.SystemHelper;

import java.util.ArrayList;

public class MyLetterListView extends View {
		
		private Context mContext;
		ArrayList py = null;
		int choose = -1;
		Paint paint = new Paint();
		boolean showBkg = false;
		OnTouchingLetterChangedListener onTouchingLetterChangedListener;
		public MyLetterListView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
			mContext = context;
		}
		public MyLetterListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			mContext = context;
		}
		public MyLetterListView(Context context) {
			super(context);
			mContext = context;
		}

		public interface OnTouchingLetterChangedListener {
			void onTouchingLetterChanged(String letter);
		}

		public boolean dispatchTouchEvent(MotionEvent event) {
			final int action = event.getAction();
			final float y = event.getY();
			final int oldChoose = choose;
			final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
			// Without a list the touch is not consumed.
			if (py == null) {
				return false;
			}
			// Maps touch height to a slot: with a height of 260 and 26 letters, y = 135 gives 135
			// / 260 * 26 = 13.5, which is truncated to 13.
			final int c = (int) (y / getHeight() * py.size());

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				showBkg = true;
				// The listener fires only when the slot changes, so sliding within one letter
				// sends no repeated calls.
				if (oldChoose != c && listener != null) {
					if (c < py.size()) {
						listener.onTouchingLetterChanged((String) py.get(c));
						choose = c;
						invalidate();
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (oldChoose != c && listener != null) {
					if (c < py.size() && c >= 0) {
						listener.onTouchingLetterChanged((String) py.get(c));
						choose = c;
						invalidate();
					}
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				showBkg = false;
				choose = -1;
				invalidate();
				break;
			}
			return true;
		}

		public ArrayList getPy() {
			return py;
		}

		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (showBkg) {
				canvas.drawColor(Color.parseColor("#40000000"));
			}

			if (py == null || py.size() == 0) {
				return;
			}
			int height = getHeight();
			int width = getWidth();
			// Integer division: 520 pixels over 26 letters gives slots of 20, and each baseline
			// sits at the bottom of its slot (20, 40, ... 520).
			int singleHeight = height / py.size();
			for (int i = 0; i < py.size(); i++) {
				paint.setTextSize(SystemHelper.dip2px(mContext, 12f));
				if(showBkg){
					paint.setColor(Color.WHITE);
				}else{
					paint.setColor(Color.GRAY);
				}
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setAntiAlias(true);
				if (i == choose) {
					paint.setColor(getResources().getColor(R.color.orange));
					paint.setFakeBoldText(true);
				}
				float xPos = width / 2 - paint.measureText((String) py.get(i)) / 2;
				float yPos = singleHeight * i + singleHeight;
				canvas.drawText((String) py.get(i), xPos, yPos, paint);
				// Clears the colour, typeface and fake bold, which is why every style is set again
				// at the top of the loop.
				paint.reset();
			}

		}


		public void setOnTouchingLetterChangedListener(
				OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
			this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
		}
		public void setPy(ArrayList py) {
			this.py = py;
			postInvalidate();
		}
	}
