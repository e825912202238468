/*
 * Inflates bitauto__serial_footer into a vertical LinearLayout and exposes three sections, each as
 * a wrapper LinearLayout plus the view it holds: a CompeteSerialView and two
 * SameSerialErshoucheView instances. The two SameSerialErshoucheView children are separate
 * instances, so each has its own item_count cap, listener and data. Callers reach both the inner
 * views and their wrappers through the getters.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.bitauto.R;

public class SerialFooterView extends LinearLayout {

    private LinearLayout competeSerialLayout;
    private CompeteSerialView competeSerialView;
    private LinearLayout samePriceErshoucheLayout;
    private SameSerialErshoucheView samePriceErshoucheView;
    private LinearLayout sameSerialErshoucheLayout;
    private SameSerialErshoucheView sameSerialErshoucheView;

    public SerialFooterView(Context context) {
        this(context, null);

    }

    public SerialFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.bitauto__serial_footer, this);

        // The casts mean those ids must be declared with these classes in the layout; their own
        // init runs during the inflate above, so they are fully built by the time they are found
        // here.
        competeSerialLayout = (LinearLayout) findViewById(R.id.compete_serial_layout);
        competeSerialView = (CompeteSerialView) findViewById(R.id.compete_serial_view);
        samePriceErshoucheLayout = (LinearLayout) findViewById(R.id.same_price_ershouche_layout);
        samePriceErshoucheView = (SameSerialErshoucheView) findViewById(R.id.same_price_ershouche_view);
        sameSerialErshoucheLayout = (LinearLayout) findViewById(R.id.same_serial_ershouche_layout);
        sameSerialErshoucheView = (SameSerialErshoucheView) findViewById(R.id.same_serial_ershouche_view);
    }

    public LinearLayout getCompeteSerialLayout() {
        return competeSerialLayout;
    }

    public CompeteSerialView getCompeteSerialView() {
        return competeSerialView;
    }

    public LinearLayout getSamePriceErshoucheLayout() {
        return samePriceErshoucheLayout;
    }

    public SameSerialErshoucheView getSamePriceErshoucheView() {
        return samePriceErshoucheView;
    }

    public LinearLayout getSameSerialErshoucheLayout() {
        return sameSerialErshoucheLayout;
    }

    public SameSerialErshoucheView getSameSerialErshoucheView() {
        return sameSerialErshoucheView;
    }
}
