/*
 * A vertical letter index. setLetterIdxData stores the entries behind a leading "*", and onDraw
 * spaces them evenly and records where each glyph's top lands. Touch handling maps a y position
 * back to an entry through those recorded positions. While a finger moves, a changed entry is
 * highlighted, reported to the listener and shown in the optional TextView; lifting or cancelling
 * clears the highlight and hides the TextView. Hit testing depends on a draw having filled the
 * positions for the current data.
 */
package com.solvino.qichebaojia.lib.duibi.view;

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
 * 定制字母索引条
 */
public class LetterIndexBarBrand extends View {

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener; // 右侧字母索引条事件

    private List<String> letterIdxData = new ArrayList<String>(); // 字母索引

    /**
     * Tops of each drawn glyph, filled in onDraw; empty until data is set, then resized to the
     * data in setLetterIdxData.
     */
    private int[] bLocations = new int[letterIdxData.size()];

    /**
     * Index of the highlighted entry, or -1 when none is highlighted.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();
    private TextView mTextDialog; // 中间显示字母的TextVIew
    /**
     * Pixels of vertical space left unused, split evenly above and below the letters.
     */
    private int padding = 130;

    public LetterIndexBarBrand(Context context) {
        super(context);
    }

    public LetterIndexBarBrand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexBarBrand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (letterIdxData.size() != 0) {
            int height = getHeight() - padding;// 获取对应高度
            int width = getWidth(); // 获取对应宽度
            // Each entry gets an equal slot of integer height.
            int singleHeight = height / letterIdxData.size();

            float yy = padding / 2;
            for (int i = 0; i < letterIdxData.size(); i++) {
                paint.setColor(Color.rgb(128, 128, 128));
                paint.setAntiAlias(true);
                paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cxk_right_letter_text_size));
                if (i == choose) {
                    paint.setColor(Color.parseColor("#3399ff"));
                }
                float xPos = width / 2 - paint.measureText(letterIdxData.get(i)) / 2;

                Rect rect = new Rect();
                // Only the first character is measured, so each entry should be non-empty.
                paint.getTextBounds(letterIdxData.get(i), 0, 1, rect);

                // The baseline is placed so the glyph is centered in its slot: with slots of 130
                // and glyph height 20, the first baseline is 65+75=140 with its top at 120, then
                // yy moves by 55 to 195, so baselines are one slot apart.
                yy = yy + (singleHeight + rect.height()) / 2;
                bLocations[i] = (int) (yy - rect.height());
                canvas.drawText(letterIdxData.get(i), xPos,
                        yy, paint);
                yy += singleHeight / 2 - rect.height() / 2;
                // Reset clears color and text size, which is why both are set again at the top of
                // the loop.
                paint.reset();// 重置画笔
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // The index is computed for every action but used only for actions other than up and
        // cancel.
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
                if (oldChoose != c) {
                    // Out-of-range indexes, such as 0 with no data, are ignored.
                    if (c >= 0 && c < letterIdxData.size()) {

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
        // Consumes every event, including ACTION_CANCEL, which is handled like an up and so clears
        // the selection.
        return true;
    }

    /**
     * Returns the slot whose recorded top is at or above y and whose next top is below it. A y at
     * or above the first top gives 0, a y past the last top gives the last index, and an empty
     * array gives 0. Example: tops 120, 250, 380 with y 300 give 1.
     */
    private int getBIdx(float y) {
        int i = 0;
        for (i = 0; i < bLocations.length; i++) {
            int loc = bLocations[i];
            if (y <= bLocations[0] || i == bLocations.length - 1 || (y >= loc && y < bLocations[i + 1])) {
                break;
            }
        }
        return i;
    }

    /**
     * 向外公开的方法
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     *
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }


    public void setLetterIdxData(List<String> letterIdxData) {
        this.letterIdxData.clear();
        // A "*" entry always comes first, ahead of the caller's letters.
        this.letterIdxData.add(0, "*");
        for (String str : letterIdxData) {
            this.letterIdxData.add(str);
        }
        // Positions are reallocated to match the new size and stay 0 until the next draw.
        bLocations = new int[this.letterIdxData.size()];
    }
}
