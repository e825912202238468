/*
 * Draws a vertical column of index letters, with "*" prepended, and reports which letter the
 * finger is over. onDraw lays out the letters and records each one's top y in bLocations.
 * dispatchTouchEvent maps a touch y back to an index through getBIdx, so touches resolve against
 * the positions from the most recent draw. When the index changes, the listener is told and the
 * optional TextView shows the letter. UP or CANCEL clears the highlight and hides that TextView.
 */
package cn.callalin.bitauto.rightselectcar.view;

import cn.callalin.bitauto.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

public class LetterIndexBarBrand extends View {
	// 触摸事件
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 显示数据
	private List<String> letterIdxData = new ArrayList<String>();
	/**
	 * Top y of each drawn letter, filled in by onDraw. It starts with length zero because the list
	 * is empty, and setLetterIdxData reallocates it to match the data.
	 */
	private int[] bLocations = new int[letterIdxData.size()];
	// 选择的id
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	/**
	 * Pixels left free in total; half of this amount is the top offset of the first letter.
	 */
	private int padding = 130;

	public LetterIndexBarBrand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LetterIndexBarBrand(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterIndexBarBrand(Context context) {
		super(context);
	}

	/**
	 * Picks the first index where y is at or above the first letter's top, where y falls in
	 * [bLocations[i], bLocations[i+1]), or where i is the last index. The last-index test comes
	 * before the i+1 access. With {80,120,160}, y=50 gives 0, y=130 gives 1 and y=500 gives 2. An
	 * empty array gives 0.
	 */
	private int getBIdx(float y) {
		int index = 0;
		for (int i = 0; i < bLocations.length; ++i) {
			if (y <= bLocations[0] || i == bLocations.length - 1 || y >= bLocations[i] && y < bLocations[i + 1]) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Any action other than UP and CANCEL, such as DOWN and MOVE, takes the selection branch.
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		final int c = getBIdx(y);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}

			break;

		default:
			// The callback and the TextView update fire only when the finger moves onto a
			// different letter, not on every MOVE.
			if (oldChoose != c && c >= 0 && c < letterIdxData.size()) {
				if (listener != null) {
					listener.onTouchingLetterChanged(letterIdxData.get(c));
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letterIdxData.get(c));
					mTextDialog.setVisibility(View.VISIBLE);
				}

				choose = c;
				invalidate();
			}
			break;
		}
		// Returning true consumes each event, so the bar keeps receiving MOVE and UP after DOWN.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (letterIdxData.size() != 0) {
			int height = getHeight() - padding;
			int width = getWidth();
			// Each letter gets an equal slot. With a height of 1130, 10 letters and text 20 px
			// tall, the slot is 100 and py starts at 65. The first baseline is 65+(20+100)/2=125
			// and its top is 105. The next py is 125+(50-10)=165, so the next baseline is 225.
			int singleHeight = height / letterIdxData.size();
			float py = padding / 2;
			for (int i = 0; i < letterIdxData.size(); i++) {
				// The style is rebuilt for each letter because the paint is reset after it. Only
				// the chosen index gets the blue highlight.
				paint.setColor(Color.rgb(128, 128, 128));
				paint.setAntiAlias(true);
				paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cxk_right_letter_text_size));
				if (i == choose) {
					paint.setColor(Color.parseColor("#3399ff"));
				}
				float xPos = width / 2 - paint.measureText(letterIdxData.get(i)) / 2;
				Rect rect = new Rect();
				// The text height is measured from the first character only.
				paint.getTextBounds(letterIdxData.get(i), 0, 1, rect);
				float yPos = py + (rect.height() + singleHeight) / 2;
				bLocations[i] = (int) (yPos - rect.height());
				canvas.drawText(letterIdxData.get(i), xPos, yPos, paint);
				py = yPos + (singleHeight / 2 - rect.height() / 2);
				paint.reset();// 重置画笔
			}

		}
	}

	/**
	 * Copies the given letters after a leading "*" and resizes bLocations to the new count. The
	 * entries stay zero until the next draw.
	 */
	public void setLetterIdxData(List<String> letterIdxData) {
		this.letterIdxData.clear();
		this.letterIdxData.add(0, "*");
		for (String b : letterIdxData) {
			this.letterIdxData.add(b);
		}
		bLocations = new int[this.letterIdxData.size()];
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

}
