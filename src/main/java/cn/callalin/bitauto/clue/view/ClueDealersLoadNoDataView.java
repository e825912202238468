/*
 * Supplies the placeholder shown when the dealer lists load with no data. It is a frame that
 * inflates a fixed no-data layout into itself once, when it is constructed.
 */
package cn.callalin.bitauto.clue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.callalin.bitauto.R;

public class ClueDealersLoadNoDataView extends FrameLayout {

    public ClueDealersLoadNoDataView(Context context) {
        this(context, null);
    }

    public ClueDealersLoadNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so every construction path inflates the layout
     * exactly once.
     */
    public ClueDealersLoadNoDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.bitauto__clue_dealers_load_view_no_data, this);
    }

}
