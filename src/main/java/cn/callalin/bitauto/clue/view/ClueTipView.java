/*
 * Shows a tip row with its children centred vertically. It holds a text view and an image view,
 * which callers reach through the two getters.
 */
package cn.callalin.bitauto.clue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class ClueTipView extends LinearLayout {

    private TextView tipTextView;
    private View tipImageView;

    public ClueTipView(Context context) {
        this(context, null);
    }

    public ClueTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClueTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Gravity is set on this LinearLayout so the inflated text and image line up on their
        // vertical centre.
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.bitauto__clue_tip_view, this);
        tipTextView = (TextView) findViewById(R.id.tip_text_view);
        // Kept as a plain View, so callers get no image-specific methods from the getter.
        tipImageView = findViewById(R.id.tip_image_view);
    }

    public TextView getTipTextView() {
        return tipTextView;
    }

    public View getTipImageView() {
        return tipImageView;
    }

}
