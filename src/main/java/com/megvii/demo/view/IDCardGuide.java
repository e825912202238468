package com.megvii.demo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.idcardquality.bean.IDCardAttr;

/**
 * The frame over the portrait camera preview where the card goes: a card-shaped box (85.6 x 54 mm)
 * centred across the view, in which the scanner looks for the card.
 */
public class IDCardGuide extends View {

    private static final float CARD_RATIO = 85.6f / 54f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawLine = true;
    protected IDCardAttr.IDCardSide cardSide;
    /** Share of the view's width that the box takes. */
    protected float widthShare = 0.8f;

    public IDCardGuide(Context context) {
        super(context);
        init();
    }

    public IDCardGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public void setCardSide(IDCardAttr.IDCardSide side) {
        cardSide = side;
        invalidate();
    }

    public void setDrawLine(boolean drawLine) {
        this.drawLine = drawLine;
        invalidate();
    }

    /** The box in parts of the view (0..1), for cropping the frame. */
    public RectF getNormalizedRect(int side) {
        float width = widthShare;
        float height = getHeight() == 0 ? 0.5f : width * getWidth() / CARD_RATIO / getHeight();
        height = Math.min(height, 1f);
        float left = (1 - width) / 2;
        float top = (1 - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    /** The box in the view's pixels. */
    public RectF getPixelRect(int side) {
        RectF rect = getNormalizedRect(side);
        return new RectF(rect.left * getWidth(), rect.top * getHeight(), rect.right * getWidth(), rect.bottom * getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawLine) {
            canvas.drawRect(getPixelRect(1), paint);
        }
    }
}
