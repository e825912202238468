/*
 * Vertical index strip that draws its entries evenly spaced down the view and reports which entry
 * the finger is over. The entries "#" and "*" are drawn as icons and all others as text. onDraw
 * lays the entries out and records each entry's top edge in bLocations. dispatchTouchEvent maps a
 * touch Y to an index through those edges, so a touch only resolves correctly after a draw with
 * the current data. While dragging, a change of index goes to the letter listener, highlights the
 * entry and updates an optional floating preview; lifting or cancelling clears these and signals
 * the scroll-end listener.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.LetterIndexFloat;

import java.util.ArrayList;
import java.util.List;

public class LetterIndexBar extends View {
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private OnOneScrollListener oneScrollListener;
    /**
     * Entries in draw order; setLetterIdxData refills this list by copying, and the list object
     * itself is never replaced.
     */
    private List<String> letterIdxData = new ArrayList<String>();
    /**
     * Top Y of each entry from the last onDraw, one slot per entry; it starts empty and is
     * reallocated, zero-filled, whenever the data changes.
     */
    private int[] bLocations = new int[letterIdxData.size()];
    /**
     * Index of the highlighted entry, or -1 for none.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    /**
     * Drawing starts below the action bar height plus 50 px and stops 50 px above the bottom.
     */
    int paddingTop = PublicConstant.actionBarHeight + 50;
    int paddingBottom = 50;

    private LetterIndexFloat mLetterIndexFloat;

    public void setLetterIndexFloat(LetterIndexFloat l) {
        mLetterIndexFloat = l;
    }

    public LetterIndexBar(Context context) {
        super(context);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no entries nothing is drawn and bLocations is left as it is.
        if (letterIdxData.size() == 0) {
            return;
        }
        int height = getHeight() - paddingTop - paddingBottom;// 获取对应高度
        int width = getWidth();// 获取对应宽度
        // Integer division: for example, an 800 px usable height with 20 entries gives 40 px
        // slots, and any leftover pixels fall below the last slot.
        int singleHeight = height / letterIdxData.size();// 获取每一个字母的高度



        // Running top of the current slot; each pass advances it by about one slot height.
        float container = paddingTop;
        for (int i = 0; i < letterIdxData.size(); i++) {
            String cur = letterIdxData.get(i);
            paint.setColor(Color.argb(51, 0, 0, 0));
            paint.setAntiAlias(true);
            // Set on every pass because paint.reset() at the end of the loop clears colour,
            // antialiasing and text size.
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cxk_right_letter_text_size));
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
            }
            float measureTextWidth = paint.measureText(cur);
            if (cur.equals("#")){
                measureTextWidth = getResources().getDrawable(R.drawable.bj__letter_index_bar_hot).getMinimumWidth();
            } else if (cur.equals("*")){
                measureTextWidth = getResources().getDrawable(R.drawable.bj__letter_index_bar_fav).getMinimumWidth();
            }
            // Height used for centring: the icon's minimum height for the two icon entries,
            // otherwise the bounds of the entry's first character only, so every entry needs at
            // least one character.
            int textHeight = cur.equals("#") ? getResources().getDrawable(R.drawable.bj__letter_index_bar_hot).getMinimumHeight() :
                    (cur.equals("*") ? getResources().getDrawable(R.drawable.bj__letter_index_bar_fav).getMinimumHeight() :
                    firstCharBounds(cur).height());
            float xPos = width / 2 - measureTextWidth / 2;
            // Icons are drawn from their top and text from its baseline, so both sit centred in
            // the slot: with a 40 px slot and a 10 px glyph the baseline is container+25, and a 20
            // px icon's top is container+10.
            float yPos = cur.equals("#") || cur.equals("*") ? container + (singleHeight - textHeight) / 2 : container + (singleHeight + textHeight) / 2;


            // Stores the top edge: baseline minus glyph height for text, or the bitmap's top for
            // icons.
            bLocations[i] = (int) (yPos - textHeight);// 记录字母对应Y位置
            if (cur.equals("#") || cur.equals("*")) {
                bLocations[i] = (int) yPos;
            }

            if (cur.equals("#")){
                // A new bitmap is built from the drawable on every draw.
                canvas.drawBitmap(drawableToBitmap(getResources().getDrawable(R.drawable.bj__letter_index_bar_hot)), xPos, yPos, paint);
            } else if (cur.equals("*")){
                canvas.drawBitmap(drawableToBitmap(getResources().getDrawable(R.drawable.bj__letter_index_bar_fav)), xPos, yPos, paint);
            } else
                canvas.drawText(cur, xPos, yPos, paint);

            // Moves to the next slot's top: in the examples above, 25+20-5 and 10+20+10 both give
            // container+40.
            container = cur.equals("#") || cur.equals("*") ? yPos + (singleHeight / 2 + textHeight / 2) : yPos + (singleHeight / 2 - textHeight / 2);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        final OnOneScrollListener oneScrollListener = this.oneScrollListener;
        // getBIdx returns 0 when nothing is recorded, and the range check below then skips all
        // work for empty data.
        int c = getBIdx(y);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the finger lifts or the gesture is cancelled, the background and highlight
                // are cleared and the preview is hidden.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();

                if (mLetterIndexFloat != null) {
                    mLetterIndexFloat.setVisibility(View.INVISIBLE);
                }

                if (oneScrollListener != null) {
                    oneScrollListener.onOneScrollEnd();
                }
                break;
            default:
                // Acts only when the index changes, so repeated moves over the same entry send no
                // duplicate callbacks; because lifting resets choose to -1, a new touch always
                // reports its first entry.
                if (oldChoose != c) {
                    if (c >= 0 && c < letterIdxData.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letterIdxData.get(c));
                        }
                        if (mLetterIndexFloat != null) {
                            // The two icon entries show their own preview drawables instead of
                            // text.
                            if (letterIdxData.get(c).equals("#")){
                                mLetterIndexFloat.setShowLetter(getResources().getDrawable(R.drawable.bj__cxk_hot));
                            } else if (letterIdxData.get(c).equals("*")){
                                mLetterIndexFloat.setShowLetter(getResources().getDrawable(R.drawable.bj__cxk_star));
                            } else
                                mLetterIndexFloat.setShowLetter(letterIdxData.get(c));
                            mLetterIndexFloat.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();

                        // Stops an enclosing scrolling parent from taking over the drag once an
                        // entry is picked.
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }


                }
                break;
        }
        // Returns true for every event, so the whole gesture stays with this view.
        return true;
    }

    /**
     * Finds the entry whose top is at or above y and whose next top is below y: with tops 160, 200
     * and 240, y=210 gives 1, y=100 gives 0 and y=250 gives 2; an empty array gives 0.
     */
    private int getBIdx(float y) {
        // 根据点击的Y坐标，算出点击的是哪个字母
        for (int i = 0; i < bLocations.length; i++) {
            int b = bLocations[i];
            if (y <= bLocations[0]) {
                return 0;
            }
            if (i == bLocations.length - 1) {
                return bLocations.length - 1;
            }
            if (y >= b && y < bLocations[i + 1]) {
                return i;
            }

        }
        return 0;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setOneScrollListener(
            OnOneScrollListener onOneScrollListener) {
        this.oneScrollListener = onOneScrollListener;
    }

    public void setLetterIdxData(List<String> letterIdxData) {
        setLetterIdxData(letterIdxData, true);
    }

    /**
     * Copies the entries into the internal list after an optional leading "热" entry, which onDraw
     * treats as ordinary text; for example, [A, B] with hasHot gives [热, A, B].
     */
    public void setLetterIdxData(List<String> letterIdxData, boolean hasHot) {
        this.letterIdxData.clear();
        if (hasHot)
            this.letterIdxData.add(0, "热");
        for (String string : letterIdxData) {
            this.letterIdxData.add(string);
        }
        // Positions stay zero until the next draw; postInvalidate can be called from a non-UI
        // thread.
        this.bLocations = new int[this.letterIdxData.size()];
        postInvalidate();
    }

    /** Highlights the entry of letter (none when it isn't in the bar), e.g. as the list scrolls. */
    public void chooseLetter(String letter) {
        // Unlike a touch, this notifies no listener and shows no preview.
        int index = letterIdxData.indexOf(letter);
        if (index != choose) {
            choose = index;
            invalidate();
        }
    }

    public void setLetterIdxDataWithoutHot(List<String> letterIdxData) {
        setLetterIdxData(letterIdxData, false);
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String letter);
    }

    public interface OnOneScrollListener {
        public void onOneScrollEnd();
    }

    /**
     * Renders the drawable at its intrinsic size into a new bitmap, which has alpha only when the
     * drawable is not opaque. A null drawable gives null, and a drawable without a positive
     * intrinsic size makes createBitmap throw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();// 取drawable的长宽
            int height = drawable.getIntrinsicHeight();
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;// 取drawable的颜色格式
            bitmap = Bitmap.createBitmap(width, height, config);// 建立对应bitmap
            Canvas canvas = new Canvas(bitmap);// 建立对应bitmap的画布
            // setBounds has to come before draw, because a drawable paints within its bounds.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);// 把drawable内容画到画布中
        }
        return bitmap;
    }

    private Rect firstCharBounds(String cur) {
        Rect bounds = new Rect();
        // Measures only the first character at the paint's current size, so onDraw sets the text
        // size before calling this.
        paint.getTextBounds(cur, 0, 1, bounds);
        return bounds;
    }
}
