/*
 * A floating indicator for a letter index jump that shows either a text letter or a drawable,
 * never both. The two child views are found in onFinishInflate, so the view must be inflated from
 * a layout containing tvLetterShow and ivLetterShow before either setter is called.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 *
 * 字母索引的跳转展示View
 */
public class LetterIndexFloat extends RelativeLayout {

    private TextView tvLetterShow;
    private ImageView ivLetterShow;

    public LetterIndexFloat(Context context) {
        super(context);
    }

    public LetterIndexFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexFloat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLetterShow = (TextView) findViewById(R.id.tvLetterShow);
        ivLetterShow = (ImageView) findViewById(R.id.ivLetterShow);
    }

    public void setShowLetter(String letter) {
        // Each overload hides the other child, so only the most recently set kind of indicator is
        // visible.
        ivLetterShow.setVisibility(View.GONE);
        tvLetterShow.setVisibility(View.VISIBLE);
        tvLetterShow.setText(letter);
    }

    public void setShowLetter(Drawable drawable) {
        tvLetterShow.setVisibility(View.GONE);
        ivLetterShow.setVisibility(View.VISIBLE);
        ivLetterShow.setImageDrawable(drawable);
    }

}
