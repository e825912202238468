/*
 * Wraps an inflated title TextView and, while the view is disabled, paints a colored bar across
 * its bottom edge. The bar's color, height and the title text come from XML attributes. Enabled
 * state is forwarded to the inner TextView so its own state styling follows the container.
 */
package cn.callalin.calmetec.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.calmetec.R;

public class IndicatorTextView extends FrameLayout {

    private Paint paint;
    private TextView textView;

    public IndicatorTextView(Context context) {
        super(context);
        initView(null);
    }

    public IndicatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * Bar height in pixels. It stays 0 when no attributes are given, so the disabled bar then
     * covers no area.
     */
    private int width;

    @SuppressLint("PrivateResource")
    private void initView(AttributeSet attrs) {
        View view = View.inflate(getContext(), R.layout.calmetec__view_indicator_text_view, this);
        textView = (TextView) view.findViewById(R.id.tv_title);
        paint = new Paint();
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs,
                    R.styleable.IndicatorTextView);
            int color = typedArray.getColor(R.styleable.IndicatorTextView_iflColor, Color.GRAY);
            width=typedArray.getDimensionPixelOffset(R.styleable.IndicatorTextView_iflWidth, 0);
            paint.setColor(color);
            String text = typedArray.getString(R.styleable.IndicatorTextView_iflText);
            if (text != null)
                textView.setText(text);
            typedArray.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the bar sits on top of them. For example, with getHeight()
        // 48 and width 6, the rectangle spans y 42 to 48 across the full width.
        if (!isEnabled())
            canvas.drawRect(0, getHeight() - width, getWidth(), getHeight(), paint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner TextView has its own enabled state, so it must be set as well for its text
        // styling to change.
        textView.setEnabled(enabled);
    }
}
