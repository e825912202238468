/*
 * A TextView that draws its own content: the text centered horizontally with a horizontal rule on
 * each side, using the current text color and size. The base onDraw is never called, so only these
 * three items appear.
 */
package cn.callalin.android.saturn.weizhang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleView extends TextView {

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context) {
        super(context);
    }

    /**
     * Adds each character's width rounded up, so the total can exceed the exact width by under a
     * pixel per character; null or empty text gives 0.
     */
    public int measureText(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    // Draws the text centered with a horizontal line on each side
    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        String content = getText().toString();
        Paint paint = new Paint();
        paint.setColor(getCurrentTextColor());
        paint.setAntiAlias(true);
        paint.setTextSize(getTextSize());
        paint.setStrokeWidth(1);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float ys = (float) Math.ceil(fm.descent - fm.ascent);
        int contentTextWidth = measureText(paint, content);
        // Example: width 400 and text 100 wide give leftSpace 150 and left 75, so the left rule
        // spans from the left padding to 75, the text from 150 to 250, and the right rule from 325
        // to the width minus the right padding.
        int leftSpace = (width - contentTextWidth) / 2;
        int left = leftSpace / 2;
        int contentLeft = leftSpace;
        int contentRight = contentLeft + contentTextWidth;
        float contentTop = height / 2 + ys / 4;
        int right = contentRight + left;
        canvas.drawLine(pl, height / 2, left, height / 2, paint);
        canvas.drawText(content, contentLeft, contentTop, paint);
        canvas.drawLine(right, height / 2, width - pr, height / 2, paint);
        canvas.save();
    }

}
