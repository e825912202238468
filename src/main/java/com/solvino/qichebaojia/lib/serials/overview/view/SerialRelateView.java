/*
 * A RelativeLayout that inflates a related-series item layout into itself and keeps references to
 * the logo, name, price and query button, so callers can fill them from outside. Each of the three
 * constructors calls init, so these child views are resolved before construction returns.
 * getIvRank returns null until setIvRank has stored a view, because init never looks that view up.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;

/**
 * 相关车系
 */
public class SerialRelateView extends RelativeLayout {

    /**
     * 车系icon
     */
    private ImageView ivCarLogo;
    /**
     * 排名icon
     */
    private ImageView ivRank;
    /**
     * 车系名称
     */
    private TextView tvCarName;
    /**
     * 车系价格
     */
    private TextView tvCarPrice;


    /**
     * 询价
     */
    private Button btnQuery;


    public SerialRelateView(Context context) {
        super(context);
        init();
    }

    public SerialRelateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SerialRelateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }



    private SerialSimpleEntity serialSimpleEntity;

    private void init() {

        // Passing this as root with attachToRoot true adds the layout's views as children of this
        // view, which is why the findViewById calls below can search this view directly.
        LayoutInflater.from(getContext()).inflate(R.layout.bj__view_relateserial_item, this, true);


        ivCarLogo = findViewById(R.id.ivCarLogo);
        tvCarName = findViewById(R.id.tvCarName);
        tvCarPrice = findViewById(R.id.tvCarPrice);
        btnQuery = findViewById(R.id.btnQuery);

    }

    public Button getBtnQuery() {
        return btnQuery;
    }

    /**
     * Only the stored reference changes; the given Button is not added to the layout, so
     * getBtnQuery may then return a view that is not on screen.
     */
    public void setBtnQuery(Button btnQuery) {
        this.btnQuery = btnQuery;
    }

    public ImageView getIvCarLogo() {
        return ivCarLogo;
    }

    public void setIvCarLogo(ImageView ivCarLogo) {
        this.ivCarLogo = ivCarLogo;
    }

    public ImageView getIvRank() {
        return ivRank;
    }

    public void setIvRank(ImageView ivRank) {
        this.ivRank = ivRank;
    }

    public TextView getTvCarName() {
        return tvCarName;
    }

    public void setTvCarName(TextView tvCarName) {
        this.tvCarName = tvCarName;
    }

    public TextView getTvCarPrice() {
        return tvCarPrice;
    }

    public void setTvCarPrice(TextView tvCarPrice) {
        this.tvCarPrice = tvCarPrice;
    }

}
