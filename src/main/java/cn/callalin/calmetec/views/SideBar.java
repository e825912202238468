/*
 * Vertical index bar that draws the letters in LETTERS top to bottom and maps finger position to a
 * letter. dispatchTouchEvent turns the touch y into an index, notifies the listener, and shows the
 * optional dialog TextView when the index changes. On ACTION_UP it clears the selection. onDraw
 * highlights the entry whose index is in choose, so every selection change ends with invalidate.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(final String s);
    }

    /**
     * The last entry is a space, so it gets a slot but draws nothing visible.
     */
    public static String[] LETTERS = {"C", "E", "G", "H", "J", "L",
            "M", "N", "Q", "S", "W", "X", "Y", "Z", " "};

    private OnTouchingLetterChangedListener touchingLetterListener;

    /**
     * Index into LETTERS of the highlighted entry; -1 means none.
     */
    private int choose = -1;

    // 画笔用于绘制
    private Paint paint = new Paint();

    /**
     * Optional view that shows the touched letter while the finger is down; set through
     * setTextView.
     */
    private TextView mTextDialog;

    // 未选中的字体颜色
    private int noSelect = Color.parseColor("#333333");

    // 选中的字体颜色
    private int select = Color.parseColor("#3399ff");

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Each letter gets an equal band of height. With a height of 600 and 15 entries, each band
        // is 40.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(noSelect);
            paint.setAntiAlias(true);
            // 16 dp converted to pixels and rounded; at density 3 this is 48.5.
            paint.setTextSize(16 * getResources().getDisplayMetrics().density + 0.5f);

            // 选中的状态
            if (i == choose) {
                paint.setColor(select);
                paint.setFakeBoldText(true);
            }
            float charLength = paint.measureText(LETTERS[i]);
            float xPos = width / 2 - charLength / 2;
            // The baseline sits at the bottom of the letter's band. In a 40-pixel band, index 0 is
            // at y 40 and index 2 at y 120.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Resetting here clears the selected colour and fake bold so they do not carry over to
            // the next letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = touchingLetterListener;
        // With a height of 600, a touch at y 100 gives 100 / 600 * 15 = 2.5, which truncates to
        // index 2, "G". Touches above or below the view give an index out of range.
        final int c = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger or a cancelled gesture removes the highlight and hides the
                // dialog.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the finger moves into a different, in-range letter,
                // so sliding within one band sends no repeats.
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[c]);
                    }

                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Every event is consumed so the whole gesture stays with the bar.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchingLetterListener = onTouchingLetterChangedListener;
    }

}
