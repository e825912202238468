/*
 * Inflates a layout holding two TimeTicker children and keeps references to both. Beyond that
 * composition it adds no behaviour.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.busybox.lib.R;

public class AdTimeTicker extends LinearLayout {

    private TimeTicker firstTicker;
    private TimeTicker secondTicker;

    public AdTimeTicker(Context context) {
        super(context);
        init(context);
    }

    public AdTimeTicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Inflated without a root and then added, so the inflated root sits as a single child, and
        // both ticker lookups search that subtree.
        View view = View.inflate(context, R.layout.box__ad_ticker, null);
        addView(view);
        firstTicker = (TimeTicker) view.findViewById(R.id.ticker1);
        secondTicker = (TimeTicker) view.findViewById(R.id.ticker2);
    }
}
