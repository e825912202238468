package cn.callalin.android.parallelvehicle.widget.letterindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexFloat;

import java.util.ArrayList;
import java.util.List;

/** A vertical strip of index letters; touching or sliding over it reports the letter under the finger. */
public class LetterIndexBar extends View {
    public interface OnLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private LetterIndexFloat letterIndexFloat;
    private int chosen = -1;

    public LetterIndexBar(Context context) {
        this(context, null);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** withTop puts "#" (back to the list's top) before the letters. */
    public void setLetters(List<String> letters, boolean withTop) {
        this.letters.clear();
        if (withTop) {
            this.letters.add("#");
        }
        this.letters.addAll(letters);
        requestLayout();
        invalidate();
    }

    public void setLetterIndexFloat(LetterIndexFloat letterIndexFloat) {
        this.letterIndexFloat = letterIndexFloat;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + itemHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (letterIndexFloat != null) {
                letterIndexFloat.setVisibility(View.GONE);
            }
            return true;
        }
        if (index != chosen && index >= 0 && index < letters.size()) {
            chosen = index;
            String letter = letters.get(index);
            if (letterIndexFloat != null) {
                letterIndexFloat.setShowLetter(letter);
                letterIndexFloat.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
        }
        return true;
    }
}
