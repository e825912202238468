/*
 * Builds the car selection block on a SwitchLayout by inflating one layout and caching its parts.
 * These are a choose-car prompt, a car info area with a logo, serial and car names, an arrow, and
 * a price area with a title and text. The view only holds references; callers fill the texts, load
 * the logo and choose which parts are visible through the getters.
 */
package cn.callalin.bitauto.clue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.view.SwitchLayout;

public class ClueSelectCarView extends SwitchLayout {

    private View chooseCarLayout;
    private View carInfoView;
    private CallalinImageView carLogoView;
    private TextView serialNameView;
    private TextView carNameView;
    private View arrowView;
    private View priceView;
    private TextView priceTitleView;
    private TextView priceTextView;

    public ClueSelectCarView(Context context) {
        this(context, null);
    }

    public ClueSelectCarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClueSelectCarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Every lookup runs after inflation, and each is independent, so arrowView being fetched
        // last has no effect.
        inflate(context, R.layout.bitauto__clue_select_car_view, this);
        chooseCarLayout = findViewById(R.id.choose_car_layout);
        carInfoView = findViewById(R.id.car_info_view);
        // The layout must declare this id as a CallalinImageView, or construction fails with
        // ClassCastException.
        carLogoView = (CallalinImageView) findViewById(R.id.car_logo_view);
        serialNameView = (TextView) findViewById(R.id.serial_name_view);
        carNameView = (TextView) findViewById(R.id.car_name_view);
        priceView = findViewById(R.id.price_view);
        priceTitleView = (TextView) findViewById(R.id.price_title_view);
        priceTextView = (TextView) findViewById(R.id.price_text_view);
        arrowView = findViewById(R.id.arrow_view);
    }

    public View getChooseCarLayout() {
        return chooseCarLayout;
    }

    public View getCarInfoView() {
        return carInfoView;
    }

    public CallalinImageView getCarLogoView() {
        return carLogoView;
    }

    public TextView getSerialNameView() {
        return serialNameView;
    }

    public TextView getCarNameView() {
        return carNameView;
    }

    public View getArrowView() {
        return arrowView;
    }

    public View getPriceView() {
        return priceView;
    }

    public TextView getPriceTitleView() {
        return priceTitleView;
    }

    public TextView getPriceTextView() {
        return priceTextView;
    }

}
