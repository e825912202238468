/*
 * Renders one listing entry from an ErshoucheEntity in a RelativeLayout row and reports row taps
 * through its own OnClickListener interface. init inflates the row and wires a View click that
 * forwards the entity last given to setData.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.ErshoucheEntity;
import cn.callalin.bitauto.utils.Utils;

public class SameSerialErshoucheItemView extends RelativeLayout {

    ErshoucheEntity ershoucheEntity;

    CallalinImageView ivLogo;
    TextView tvBrand;
    TextView tvCarType;
    TextView tvCarUseInfo;
    TextView tvTime;
    TextView tvCity;
    TextView tvPrice;

    public interface OnClickListener {
        void onClick(ErshoucheEntity ershoucheEntity);
    }

    OnClickListener onClickListener;

    public SameSerialErshoucheItemView(Context context) {
        super(context);
        init(null);
    }

    public SameSerialErshoucheItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SameSerialErshoucheItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setBackgroundResource(R.drawable.bitauto__list_item_white_bg_light_gray_selector);
        LayoutInflater.from(getContext()).inflate(R.layout.bitauto__same_serial_ershouche_item, this);
        ivLogo = (CallalinImageView) findViewById(R.id.ivLogo);
        tvBrand = (TextView) findViewById(R.id.tvBrand);
        tvCarType = (TextView) findViewById(R.id.tvCarType);
        tvCarUseInfo = (TextView) findViewById(R.id.tvCarUseInfo);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set the tap is ignored; a tap before any setData call passes
                // null, because the entity field is still unset.
                if (onClickListener != null) {
                    onClickListener.onClick(ershoucheEntity);
                }
            }
        });
    }

    public void setData(ErshoucheEntity ershoucheEntity) {
        this.ershoucheEntity = ershoucheEntity;
        // Requires a non-null entity with a non-null getImage(); the big image URL and
        // bitauto__img_02 are both handed to loadNetWorkImage.
        ivLogo.loadNetWorkImage(ershoucheEntity.getImage().getBig(), R.drawable.bitauto__img_02);
        tvBrand.setText(ershoucheEntity.getSeriesName());
        tvCarType.setText(ershoucheEntity.getModelName());
        tvCarUseInfo.setText(ershoucheEntity.getBoardTime() + " / " + Utils.formatMileage(ershoucheEntity.getMileage()) + "公里");
        // The value passed to Utils.formatTime is the current time minus the creation time,
        // divided by 1000; a difference of 90000 passes 90.
        tvTime.setText(Utils.formatTime((System.currentTimeMillis() - ershoucheEntity.getCreateTime()) / 1000));
        tvCity.setText(ershoucheEntity.getCityName());
        // The price is divided by 10000.0f before formatting, so a price of 125000 reaches
        // Utils.formatPrice as 12.5.
        tvPrice.setText(Utils.formatPrice(ershoucheEntity.getPrice() / 10000.0f));
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * This overloads View.setOnClickListener by parameter type, so the View listener installed in
     * init stays in place and this only swaps the callback it forwards to.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
