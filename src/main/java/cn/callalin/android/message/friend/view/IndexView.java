/*
 * Draws a vertical strip of index letters, optionally headed by an image, and turns touches on it
 * into selections. setIndexes fixes the items and sizes the per-item arrays; onMeasure
 * binary-searches the largest text size whose stacked height fits, leaving textPaint at that size;
 * onLayout records each item's bounds with that paint; onDraw stacks the items vertically centered
 * with a shared gap; onTouchEvent repeats that spacing math to map a y coordinate back to an item.
 * setIndexes must therefore run before the first layout.
 */
package cn.callalin.android.message.friend.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndexView extends View {
    /**
     * Shown until setIndexes replaces it; letter k occupies item slot k, or k + 1 when a header
     * bitmap is present.
     */
    private String[] indexLetters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    private TextPaint textPaint = new TextPaint();
    private Paint bitmapPaint = new Paint();
    private Bitmap headerBitmap;

    /**
     * True from a down until an up or cancel; while true the header is drawn fully opaque instead
     * of at 40 %.
     */
    private boolean pressed = false;
    /**
     * Upper bound on the text size used by calculateWidth; 0 means no cap.
     */
    private int maxTextSize = 0;
    /**
     * A value of 0 or more fixes the gap between items; the default -1 spreads the leftover height
     * evenly instead.
     */
    private float indexMargin = -1;

    /**
     * Pixel bounds per item slot, header first when present; allocated by setIndexes and filled in
     * onLayout.
     */
    private int[] itemWidths;
    private int[] itemHeights;
    private OnIndexChangedListener listener;

    public interface OnIndexChangedListener {
        void onIndexSelected(String index);

        void onTouchReleased();
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is taken straight from the spec and the width derived from it; AT_MOST clamps
        // that width, EXACTLY replaces it, UNSPECIFIED keeps it.
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(height);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rh = getPaddingBottom();
        int h = getHeight() - top - rh;
        int sum = sum(itemHeights);
        float margin = 0;

        // Leftover height is split across the gaps: h 500 with 26 letters of 10 px gives sum 260,
        // gap 240 / 25 = 9.6 and initialY (500 - 260 - 240) / 2 = 0. Only when there is leftover
        // height does a non-negative indexMargin replace that gap; otherwise the gap is 0.
        if (h > sum) {
            margin = 1.0f * (h - sum) / (itemHeights.length - 1);
            if (indexMargin >= 0) {
                margin = indexMargin;
            }
        }
        float initialY = (h - sum - (itemHeights.length - 1) * margin) / 2;
        float curY = initialY;

        int start = 0;
        int end = indexLetters.length;

        // The header fills slot 0, so the letter loop starts at slot 1 and runs one slot further.
        if (headerBitmap != null) {
            end++;
            if (!pressed) {
                bitmapPaint.setAlpha((int) (0.4f * 255));
            } else {
                bitmapPaint.setAlpha(255);
            }
            canvas.drawBitmap(headerBitmap,
                    left + (w - itemWidths[0]) / 2, curY, bitmapPaint);
            curY += (itemHeights[0] + margin);
            start = 1;
        }
        if (!pressed) {
            textPaint.setColor(Color.parseColor("#999999"));
        } else {
            textPaint.setColor(Color.parseColor("#999999"));
        }

        // i walks item slots and k walks letters; adding the item height first puts the baseline
        // at the bottom of that slot.
        int k = 0;
        for (int i = start; i < end; i++) {
            curY += itemHeights[i];
            String s = indexLetters[k++];
            canvas.drawText(s, 0, s.length(), left + (w - itemWidths[i]) / 2,
                    curY, textPaint);
            curY += margin;

        }
    }

    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setIndexMargin(float margin) {
        indexMargin = margin;
    }

    private static int sum(int[] values) {
        int sum = 0;
        if (values != null) {
            for (int value : values) {
                sum += value;
            }
        }
        return sum;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = true;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            pressed = true;
            invalidate();
        } else if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            pressed = false;
            if (listener != null) {
                listener.onTouchReleased();
            }
            invalidate();
        }
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE) {
            float y = event.getY();

            if (listener != null && y >= 0) {
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                int sum = sum(itemHeights);
                float margin = 0;

                if (height > sum) {
                    margin = 1.0f
                            * (height - sum)
                            / (itemHeights.length - 1);
                    if (indexMargin >= 0) {
                        margin = indexMargin;
                    }
                }
                float initialY = (height - sum - (itemHeights.length - 1)
                        * margin) / 2;
                // Same spacing as onDraw; each step subtracts one item plus its gap and counts the
                // whole slots passed. With the 9.6 px gap above and y = 45: 25.4, 5.8, then -13.8,
                // so index 2, letter C without a header.
                float curY = y - initialY;
                int index = 0;
                while (curY >= 0 && index < itemHeights.length) {
                    curY -= (itemHeights[index] + margin);
                    if (curY >= 0) {
                        index++;
                    }
                }

                // Touches below the last item select the last one.
                if (index >= itemHeights.length) {
                    index = itemHeights.length - 1;
                }
                // With a header image, slot 0 is reported as "header" and letters are read one
                // slot lower.
                if (headerBitmap != null) {
                    if (index == 0) {
                        listener.onIndexSelected("header");
                    } else {
                        listener.onIndexSelected(indexLetters[index - 1]);
                    }
                } else {
                    listener.onIndexSelected(indexLetters[index]);
                }

            }

        } else {
            // Up and other actions return false; only down, move and cancel report the event as
            // consumed.
            consumed = action == MotionEvent.ACTION_CANCEL;
        }
        return consumed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {

        // Relies on the text size left on textPaint by the last measureWidth call.
        int e = indexLetters.length;

        Rect r = new Rect();
        int i = 0;
        if (headerBitmap != null) {
            itemWidths[0] = headerBitmap.getWidth();
            itemHeights[0] = headerBitmap.getHeight();
            i++;
        }
        int k = 0;
        for (; k < e; i++, k++) {
            textPaint.getTextBounds(indexLetters[k], 0,
                    indexLetters[k].length(), r);
            itemWidths[i] = r.right - r.left;
            itemHeights[i] = r.bottom - r.top;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private int measureHeight(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private int measureWidth(int height) {
        // This local 100 is the search ceiling and hides the field of the same name, which only
        // caps the size inside calculateWidth.
        int maxTextSize = 100;
        int s = 1;
        int e = maxTextSize;
        int c = (s + e) / 2;

        int h = height - (getPaddingTop() + getPaddingBottom());

        // Binary search for the largest text size whose total height fits
        while (s < e) {
            // Rounding up lets s = c make progress when e = s + 1; the loop ends with s the
            // largest size from 1 to 100 whose calculateHeight fits h, or 1 if none does.
            c = (s + e + 1) / 2;
            int ht = calculateHeight(c);
            if (ht <= h) {
                s = c;
            } else {
                e = c - 1;
            }
        }
        return calculateWidth(s) + getPaddingLeft() + getPaddingRight();
    }

    private int calculateHeight(int textSize) {
        int e = indexLetters.length;

        int h = 0;
        int tempH = 0;
        for (int i = 0; i < e; i++) {
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            Rect r = new Rect();

            textPaint.getTextBounds(indexLetters[i], 0,
                    indexLetters[i].length(), r);
            tempH = r.bottom - r.top;
            h += tempH;
            // Each item counts 1.8 times its height to leave room for gaps: 26 letters 10 px tall
            // give 26 × 18 = 468.
            h += tempH * 0.8f;
        }
        if (headerBitmap != null) {
            tempH = headerBitmap.getHeight();
            h += tempH;
            h += tempH * 0.8f;
        }
        return h;
    }

    private int calculateWidth(int textSize) {
        int e = indexLetters.length;
        int mw = 0;
        // The paint keeps this possibly capped size for the later onLayout and onDraw.
        if (maxTextSize > 0 && maxTextSize < textSize) {
            textSize = maxTextSize;
        }
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        Rect r = new Rect();

        for (int i = 0; i < e; i++) {
            textPaint.getTextBounds(indexLetters[i], 0,
                    indexLetters[i].length(), r);
            mw = Math.max(mw, r.right - r.left);
        }
        if (headerBitmap != null) {
            mw = Math.max(mw, headerBitmap.getWidth());
        }
        return mw;
    }

    public void setIndexes(String[] indexes, Bitmap headerImage) {
        // A null array is ignored, keeping the old letters, header and arrays. The new arrays hold
        // zeros until the next onLayout fills them; invalidate only schedules a redraw.
        if (indexes != null) {
            indexLetters = indexes;
            headerBitmap = headerImage;
            int n = indexLetters.length;
            if (headerBitmap != null) {
                n++;
            }
            itemHeights = new int[n];
            itemWidths = new int[n];
            invalidate();
        }
    }
}
