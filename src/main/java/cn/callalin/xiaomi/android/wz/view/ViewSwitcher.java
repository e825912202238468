package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * Shows one of its children at a time: the violation list page's list, failure, no-network,
 * empty and loading states.
 */
public class ViewSwitcher extends ViewAnimator {

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
