/*
 * Inflates bitauto__serial_summary and caches a SerialCoverView and five TextViews, handing them
 * out through getters for callers to fill.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverView;

public class SerialSummaryView extends LinearLayout {

    private SerialCoverView serialCoverView;
    private TextView serialNameTextView;
    private TextView priceTextView;
    private TextView countryTextView;
    private TextView levelTextView;
    private TextView plTextView;

    /**
     * Both shorter constructors chain to the three-argument one, passing null attrs and
     * defStyleAttr 0.
     */
    public SerialSummaryView(Context context) {
        this(context, null);
    }

    public SerialSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Unlike most views in this package, nothing is configured before the inflate: no
        // orientation is set, so LinearLayout's default horizontal one applies, and no background
        // is set.
        inflate(context, R.layout.bitauto__serial_summary, this);

        // The SerialCoverView cast needs the layout to declare that class under serial_cover_view;
        // that view is constructed inside the inflate above.
        serialCoverView = (SerialCoverView) findViewById(R.id.serial_cover_view);
        serialNameTextView = (TextView) findViewById(R.id.serial_name_text_view);
        priceTextView = (TextView) findViewById(R.id.price_text_view);
        countryTextView = (TextView) findViewById(R.id.country_text_view);
        levelTextView = (TextView) findViewById(R.id.level_text_view);
        plTextView = (TextView) findViewById(R.id.pl_text_view);
    }

    public SerialCoverView getSerialCoverView() {
        return serialCoverView;
    }

    public TextView getSerialNameTextView() {
        return serialNameTextView;
    }

    public TextView getPriceTextView() {
        return priceTextView;
    }

    public TextView getCountryTextView() {
        return countryTextView;
    }

    public TextView getLevelTextView() {
        return levelTextView;
    }

    public TextView getPlTextView() {
        return plTextView;
    }
}
