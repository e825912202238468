/*
 * One dealer list row. It inflates the dealer item layout into a vertical LinearLayout and looks
 * up, once, its text views, price area, nested DealerItemActionsView and bottom spacer, returning
 * them through getters. DealerItemPresenter reads these getters on each bind to set texts,
 * visibility and the price strike-through; the view holds no data of its own.
 */
package cn.callalin.bitauto.carserial.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class DealerItemView extends LinearLayout {

    private TextView dealerTypeView;
    private TextView dealerNameTextView;
    private TextView quickResponseView;
    private TextView dealerAddressTextView;
    private LinearLayout priceLayout;
    private TextView carPriceTextView;
    private TextView guidePriceTextView;
    private TextView saleAreaTextView;
    private DealerItemActionsView actionsView;
    private View bottomBlankView;

    public DealerItemView(Context context) {
        this(context, null);
    }

    public DealerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes and style 0 here, so setup always runs through
     * init.
     */
    public DealerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Set before inflating so the inflated children stack top to bottom.
        setOrientation(VERTICAL);
        inflate(context, R.layout.bitauto__car_model_dealer_list_item, this);
        // Lookups must come after inflate, or findViewById would return null.
        initViews();
    }

    private void initViews() {
        dealerTypeView = (TextView) findViewById(R.id.dealer_type_view);
        dealerNameTextView = (TextView) findViewById(R.id.dealer_name_text_view);
        quickResponseView = (TextView) findViewById(R.id.quick_response_view);
        dealerAddressTextView = (TextView) findViewById(R.id.dealer_address_text_view);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        carPriceTextView = (TextView) findViewById(R.id.car_price_text_view);
        guidePriceTextView = (TextView) findViewById(R.id.guide_price_text_view);
        saleAreaTextView = (TextView) findViewById(R.id.sale_area_text_view);
        // Nested action strip; the presenter hands it to a DealerItemActionsPresenter on every
        // bind.
        actionsView = (DealerItemActionsView) findViewById(R.id.actions_view);
        // A plain View whose visibility the presenter sets from the entity's hide-blank flag.
        bottomBlankView = findViewById(R.id.bottom_blank_view);
    }

    public TextView getDealerTypeView() {
        return dealerTypeView;
    }

    public TextView getDealerNameTextView() {
        return dealerNameTextView;
    }

    public TextView getQuickResponseView() {
        return quickResponseView;
    }

    public TextView getDealerAddressTextView() {
        return dealerAddressTextView;
    }

    public LinearLayout getPriceLayout() {
        return priceLayout;
    }

    public TextView getCarPriceTextView() {
        return carPriceTextView;
    }

    /**
     * The presenter also turns on strike-through in this view's paint when it shows the vendor
     * price.
     */
    public TextView getGuidePriceTextView() {
        return guidePriceTextView;
    }

    public TextView getSaleAreaTextView() {
        return saleAreaTextView;
    }

    public DealerItemActionsView getActionsView() {
        return actionsView;
    }

    public View getBottomBlankView() {
        return bottomBlankView;
    }
}
