/*
 * A custom vertical index bar that draws a column of strings and reports which one the finger is
 * over. setLetterIdxData loads the strings and sizes bLocations. onDraw centres each string in an
 * equal slot and records its top edge in bLocations. dispatchTouchEvent maps the touch y through
 * getBIdx onto those edges, highlights the hit and notifies the listener. Edge positions are only
 * known after a draw, so touches before the first onDraw after new data are compared against
 * zeros.
 */
package cn.callalin.bitauto.view;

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

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.R;

import java.util.ArrayList;
import java.util.List;

public class LetterIndexBar extends View {
    private static final int PADDING_TOP = 60;
    private static final int PADDING_BOTTOM = 60;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    private List<String> letterIdxData = new ArrayList<String>();

    /**
     * Starts empty because letterIdxData is still empty at this point; setLetterIdxData
     * reallocates it to match the data size.
     */
    private int[] bLocations = new int[letterIdxData.size()];
    private int choose = -1;// 选中
    private Paint paint = new Paint();

    /**
     * The top inset adds the title bar height to 60dp.
     */
    private int paddingTop = DisplayUtils.dip2px(PADDING_TOP) + getResources().getDimensionPixelOffset(R.dimen.core__title_bar_height);
    private int paddingBottom = DisplayUtils.dip2px(PADDING_BOTTOM);
    private int textColor = getResources().getColor(R.color.bitauto__brownishGrey);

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
        if (letterIdxData.size() == 0) {
            return;
        }
        int height = getHeight() - paddingTop - paddingBottom;// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // This is integer division: 600 px of usable height and 6 entries give slots of 100 px,
        // and any remainder is left unused at the bottom.
        int singleHeight = height / letterIdxData.size();// 获取每一个字母的高度

        float lastBottom = paddingTop;
        for (int i = 0; i < letterIdxData.size(); i++) {
            String text = letterIdxData.get(i);
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.bitauto__cxk_right_letter_text_size));
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
            }
            float xPos = width / 2 - paint.measureText(text) / 2;

            float yPos;

            Rect rect = new Rect();
            // Text height is measured from the first character only.
            paint.getTextBounds(text, 0, 1, rect);
            int textHeight = rect.height();
            // Worked example with singleHeight 100 and textHeight 20: the baseline lands 60 px
            // into the slot and the recorded top edge 40 px in. The next lastBottom update then
            // moves to the slot's end at 100 px, so each entry is centred in its own slot.
            yPos = lastBottom + (singleHeight + textHeight) / 2;
            bLocations[i] = (int) (yPos - textHeight);
            canvas.drawText(letterIdxData.get(i), xPos, yPos, paint);
            lastBottom = yPos + (singleHeight / 2 - textHeight / 2);

            // The paint is reset after every entry, which is why colour, anti-aliasing and text
            // size are set again at the top of the loop.
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        final int c = getBIdx(y);

        // UP and CANCEL clear the highlight and the background. Every other action, such as DOWN
        // and MOVE, updates the choice only when the index changes and is in range, so the
        // listener fires once per newly touched entry.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                break;
            default:
                if (oldChoose != c) {
                    if (c >= 0 && c < letterIdxData.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letterIdxData.get(c));
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every touch, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * Renders a drawable at its intrinsic size, using RGB_565 only for opaque drawables and
     * ARGB_8888 otherwise; a null drawable gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap.Config bConfig =
                    drawable.getOpacity() != PixelFormat.OPAQUE ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(width, height, bConfig);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Maps y onto the recorded top edges. For example, with edges [10, 40, 70], y 5 or 10 gives 0
     * and y 50 gives 1. y 100 gives 2, because the last entry catches everything below it. An
     * empty array also gives 0.
     */
    private int getBIdx(float y) {
        for (int i = 0; i < bLocations.length; i++) {
            int bLocation = bLocations[i];
            // 根据y坐标，判断y坐标落在哪个字母的区间
            if (y > bLocations[0]) {
                if (i == bLocations.length - 1) {
                    return i;
                } else if (y >= bLocation && y < bLocations[i + 1]) {
                    return i;
                }
            } else {
                return 0;
            }
        }
        return 0;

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
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    public void setPaddingTop(int top) {
        this.paddingTop = top;
    }

    public void setPaddingBottom(int bottom) {
        this.paddingBottom = bottom;
    }


    /**
     * The given list must not be null. When upDataStr is non-empty, it is placed first, ahead of
     * the copied entries.
     */
    public void setLetterIdxData(List<String> letterIdxData, String upDataStr) {
        this.letterIdxData.clear();
        if (StringUtils.isNotEmpty(upDataStr)) {
            this.letterIdxData.add(0, upDataStr);
        }
        for (String l : letterIdxData) {
            this.letterIdxData.add(l);
        }
        // bLocations is resized to the new count so that onDraw can fill one edge per entry.
        bLocations = new int[this.letterIdxData.size()];
        invalidate();
    }
}
