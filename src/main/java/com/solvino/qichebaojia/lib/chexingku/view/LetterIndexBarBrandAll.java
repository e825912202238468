/*
 * Letter strip for brand browsing that draws its entries as grey text spaced evenly down the view
 * and maps touches to entries. onDraw fills bLocations with each letter's top edge, and
 * dispatchTouchEvent uses those edges through getBIdx to find the letter under the finger. A
 * change of letter goes to the listener and appears in the optional TextView. Lifting or
 * cancelling clears the highlight and hides the TextView.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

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

import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌浏览页面字母导航View
 */
public class LetterIndexBarBrandAll extends View {

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private List<String> letterIdxData = new ArrayList<String>();
	/**
	 * Top Y of each letter from the last draw; it stays empty until data arrives.
	 */
	private int[] bLocations = new int[letterIdxData.size()];
	private int choose = -1;
	private Paint paint = new Paint();
	/**
	 * Total vertical margin, split as 65 px above the first slot and 65 px below the last.
	 */
	private int padding = 130 ;
	/**
	 * Optional preview label that shows the current letter while a touch is in progress.
	 */
	private TextView mTextDialog;
	public LetterIndexBarBrandAll(Context context) {
		super(context);
	}

	public LetterIndexBarBrandAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterIndexBarBrandAll(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letterIdxData.size() == 0)
			return;
		int height = getHeight()-padding;// 获取对应高度
		int width = getWidth();// 获取对应宽度
		// For example, a 780 px view leaves 650 px, and 26 letters give 25 px slots.
		int singleHeight = height / letterIdxData.size();// 获取每一个字母的高度
		
		float container = padding / 2 ;
		for (int i = 0; i < letterIdxData.size(); i++) {
			paint.setColor(Color.rgb(128, 128, 128));
			paint.setAntiAlias(true);
			paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cxk_right_letter_text_size));
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
			}
			float xPos = width / 2
					- paint.measureText(letterIdxData.get(i)) / 2;
			Rect rect = new Rect();
			paint.getTextBounds(letterIdxData.get(i), 0, 1, rect);
			int textHeight = rect.height();
			// Baseline that centres the first character's bounds in the slot: with 25 px slots and
			// a 9 px glyph, integer division gives container+17.
			float yPos = container+(singleHeight+textHeight)/2;
			
			bLocations[i] = (int) (yPos - textHeight);// 记录字母对应Y位置
			canvas.drawText(letterIdxData.get(i), xPos, yPos, paint);
			
			// Advances to the next slot's top: 17+12-4 gives container+25.
			container = yPos + (singleHeight/2-textHeight/2); 
			paint.reset();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		int c = getBIdx(y);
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
			// Reacts only to a change of index; because lifting resets choose to -1, the first
			// entry of each new touch is always reported.
			if (oldChoose != c) {
				if (c >= 0 && c < letterIdxData.size()) {
					Logger.e("outOfRange=>","letterIdxData.size()="+letterIdxData.size());
					Logger.e("outOfRange=>","c="+c);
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
			}
			break;
		}
		// Returns true for every event, so the whole gesture stays with this view.
		return true;
	}

	/**
	 * Same search as the full index bar: y at or above the first top gives 0, y past the last top
	 * gives the last index, and empty data gives 0.
	 */
	private int getBIdx(float y) {
		// 根据点击的Y坐标，算出点击的是哪个字母
		for (int i = 0; i < bLocations.length; i++) {
			int b = bLocations[i];
			if (y <= bLocations[0]){
				return 0;
			}
			if (i == bLocations.length-1){
				return bLocations.length-1;
			}
			if (y >= b && y < bLocations[i+1]) {
				return i;
			}
		}
		return 0;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public void setLetterIdxData(List<String> letterIdxData) {
		// Keeps the caller's list itself rather than a copy and sizes bLocations to its current
		// length; the positions are filled on the next draw.
		this.letterIdxData = letterIdxData;
		this.bLocations = new int[this.letterIdxData.size()];
		invalidate();
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String letter);
	}
}
