/*
 * Floating indicator for a letter index that shows either a text letter or a drawable, never both,
 * because each setShowLetter overload hides the other child. The child views are looked up in
 * onFinishInflate, so the view must be inflated from a layout holding both ids before either
 * overload is called.
 */
package com.solvino.qichebaojia.lib.widget.letterindex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class LetterIndexFloat extends RelativeLayout {
    private TextView letterView;
    private ImageView letterImageView;

    public LetterIndexFloat(Context context) {
        super(context);
    }

    public LetterIndexFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        letterView = (TextView) findViewById(R.id.tv_letter_index);
        letterImageView = (ImageView) findViewById(R.id.iv_letter_index);
    }

    public void setShowLetter(String letter) {
        // Hiding the image first keeps a drawable from an earlier call from staying on screen.
        letterImageView.setVisibility(GONE);
        letterView.setVisibility(VISIBLE);
        letterView.setText(letter);
    }

    public void setShowLetter(Drawable drawable) {
        letterView.setVisibility(GONE);
        letterImageView.setVisibility(VISIBLE);
        letterImageView.setImageDrawable(drawable);
    }

}
