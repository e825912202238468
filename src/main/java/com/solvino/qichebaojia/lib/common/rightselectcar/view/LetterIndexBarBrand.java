/*
 * Draws a vertical column of index entries and turns touches on it into entry selections.
 * setLetterIdxData copies the caller's entries into letterIdxData, adding a leading "*" unless
 * isFromCutDown is set, and resizes bLocations. onDraw then lays the entries out and records each
 * glyph's top edge in bLocations, which getBIdx reads to map a touch y to an index.
 * dispatchTouchEvent reports index changes to the listener and the optional preview TextView, and
 * clears the highlight on release.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar.view;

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

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌选择，右侧字母索引栏
 */
public class LetterIndexBarBrand extends View {

    /**
     * Entries actually drawn; setLetterIdxData refills it from the caller's list and never keeps
     * that list itself.
     */
    private List<String> letterIdxData = new ArrayList<String>();

    /**
     * Top y of each drawn glyph, written only by onDraw; after each setLetterIdxData it holds
     * zeros until the next draw.
     */
    private int[] bLocations = new int[letterIdxData.size()];

    /**
     * Index currently highlighted in blue, or -1 while nothing is touched.
     */
    private int choose = -1;

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    private Paint paint = new Paint();

    private TextView mTextDialog;

    /**
     * Total pixels kept out of the entry area; half of it is left above the first entry.
     */
    private int padding = 130;
    /**
     * Read only inside setLetterIdxData, so it must be set before that call to take effect.
     */
    private boolean isFromCutDown = false;


    public LetterIndexBarBrand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LetterIndexBarBrand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexBarBrand(Context context) {
        super(context);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(letterIdxData.size() == 0) return;

        // Example: a 1000 px tall bar with 29 entries gives (1000 - 130) / 29 = 30 px per entry,
        // with integer division.
        int height = getHeight() - padding;// 获取索引栏对应的高度
        int width = getWidth();// 获取对应宽度
        int singleHeight = height / letterIdxData.size();// 获取每一个字母的高度

        float yPoint = padding / 2;
        for (int i = 0; i < letterIdxData.size(); i++) {
            paint.setColor(Color.rgb(128, 128, 128));
            paint.setAntiAlias(true);

            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cxk_right_letter_text_size));

            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));

            }
            // Centres each entry horizontally from its measured text width.
            float xPos = width / 2 - paint.measureText(letterIdxData.get(i)) / 2;
            Rect rect = new Rect();
            // Height is taken from the first character only.
            paint.getTextBounds(letterIdxData.get(i), 0, 1, rect);
            // The baseline lands half of (slot + glyph height) below the running y; with y 65,
            // slot 30 and glyph 20, it is 90.
            yPoint = yPoint + (singleHeight + rect.height()) / 2;
            // The glyph top, here 90 - 20 = 70, is the boundary that getBIdx compares touches
            // against.
            bLocations[i] = (int) (yPoint - rect.height());

            canvas.drawText(letterIdxData.get(i), xPos, yPoint, paint);
            // Moves to the next slot start, here 90 + 15 - 10 = 95, so the next baseline is 120
            // and each entry takes about one slot.
            yPoint += ((height / letterIdxData.size()) / 2 - rect.height() / 2);
            // Reset wipes colour and size, so the next entry starts grey again unless it is the
            // chosen one.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // The index is computed for every action, including release, where it is ignored.
        final int c = getBIdx(y);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel always clears the highlight and hides the preview, whatever
                // the previous state.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(INVISIBLE);
                }
                break;
            default:

                // The listener and preview fire only when the touch crosses into a different
                // entry, not on every move.
                if (oldChoose != c) {
                    // Guards the empty list, where getBIdx still returns 0.
                    if (c >= 0 && c < letterIdxData.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letterIdxData.get(c));
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letterIdxData.get(c));
                            mTextDialog.setVisibility(VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }
                break;
        }

        // Returning true consumes every event, so touches on the bar never reach views beneath it.
        return true;
    }


    /**
     * 根据触摸位置获取对应的字母索引
     */
    private int getBIdx(float y) {
        // A y at or above the first top gives 0, a y past the last top gives the last index, and
        // otherwise the result is i with tops[i] <= y < tops[i+1]. For example, with tops 70, 100
        // and 130, y 105 gives 1 and y 200 gives 2.
        for (int i = 0; i < bLocations.length; i++) {
            int t = bLocations[i];

            if (y > bLocations[0] && i != bLocations.length - 1) { // y比最低位置大，并且不是最后一个，判断是否小于
                if (y >= t && y < bLocations[i + 1]) {
                    return i;
                }
            } else {
                return i;
            }
        }
        // Reached only when bLocations is empty.
        return 0;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public boolean isFromCutDown() {
        return isFromCutDown;
    }

    /**
     * 为true时不在索引开头添加“*”
     * @param isFromCutDown
     */
    public void setIsFromCutDown(boolean isFromCutDown) {
        this.isFromCutDown = isFromCutDown;
    }

    /**
     * 设置索引字母数据
     *
     * @param letterIdxData
     */
    public void setLetterIdxData(List<String> letterIdxData) {
        this.letterIdxData.clear();
        if(!isFromCutDown) {
            this.letterIdxData.add(0, "*");
        }
        for (String data : letterIdxData) {
            this.letterIdxData.add(data);
        }
        // Reallocated to the new size; invalidate then triggers the draw that fills it.
        bLocations = new int[this.letterIdxData.size()];
        invalidate();
    }
}
