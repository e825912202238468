/*
 * Inflates bitauto__serial_model_bottom_bar into a vertical LinearLayout and caches six of its
 * children, a price layout with its image and text, two more text views and a divider, for callers
 * to reach through getters. It sets no listeners or content of its own.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class SerialBottomBarView extends LinearLayout {

    private LinearLayout getPriceLayout;
    private ImageView getPriceImageView;
    private TextView getPriceTextView;
    private TextView groupBuyTextView;
    private TextView erShouCheTextView;
    private View dividerView;

    /**
     * The shorter constructors chain to the three-argument one with null attrs and defStyleAttr 0,
     * so init runs once.
     */
    public SerialBottomBarView(Context context) {
        this(context, null);

    }

    public SerialBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.bitauto__serial_model_bottom_bar, this);

        // The lookups depend on the inflate above; each cast requires the layout to declare a
        // matching type under that id, otherwise construction throws ClassCastException.
        getPriceLayout = (LinearLayout) findViewById(R.id.get_price_layout);
        getPriceImageView = (ImageView) findViewById(R.id.get_price_image_view);
        getPriceTextView = (TextView) findViewById(R.id.get_price_text_view);
        groupBuyTextView = (TextView) findViewById(R.id.group_buy_text_view);
        erShouCheTextView = (TextView) findViewById(R.id.er_shou_che_text_view);
        dividerView = findViewById(R.id.divider_view);
    }

    public LinearLayout getGetPriceLayout() {
        return getPriceLayout;
    }

    public ImageView getGetPriceImageView() {
        return getPriceImageView;
    }

    public TextView getGetPriceTextView() {
        return getPriceTextView;
    }

    public TextView getGroupBuyTextView() {
        return groupBuyTextView;
    }

    public TextView getErShouCheTextView() {
        return erShouCheTextView;
    }

    public View getDividerView() {
        return dividerView;
    }
}
