package cn.callalin.android.image.view;

import android.content.Context;
import android.util.AttributeSet;

public class CallalinCircleImageView extends CallalinRoundCornerImageView {

    public CallalinCircleImageView(Context context) {
        super(context);
    }

    public CallalinCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float radius(int w, int h) {
        return Math.min(w, h) / 2f;
    }
}
