package cn.callalin.bitauto.choosecarhelper.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

/**
 * The page dots under the DNA questions.
 */
public class DnaCirclePageIndicator extends CirclePageIndicator {

    public DnaCirclePageIndicator(Context context) {
        super(context);
    }

    public DnaCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
