/*
 * Shows one used-car listing row and reports taps on it together with the bound
 * SecondHandCarEntity. Each constructor inflates the row layout into this view and caches its
 * child views. setData() then fills those views from an entity. A click listener installed at init
 * forwards taps to the custom OnClickListener with whichever entity was bound last.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.data.SecondHandCarEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

public class SecondHandCarItemView extends RelativeLayout {

    ImageView ivLogo;
    TextView tvBrand;
    TextView tvCarType;
    TextView tvCarUseInfo;
    TextView tvTime;
    TextView tvCity;
    TextView tvPrice;

    SecondHandCarEntity secondHandCarEntity;

    public SecondHandCarItemView(Context context) {
        super(context);
        init(null);
    }

    public SecondHandCarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SecondHandCarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.bj__second_hand_car_item, this);

        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvBrand = (TextView) findViewById(R.id.tvBrand);
        tvCarType = (TextView) findViewById(R.id.tvCarType);
        tvCarUseInfo = (TextView) findViewById(R.id.tvCarUseInfo);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        // This call resolves to View.setOnClickListener, not the overload below, because its
        // argument is a View.OnClickListener. The custom listener is read at click time, so it may
        // be set later. A tap before setData() passes null.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(secondHandCarEntity);
                }
            }
        });
    }

    public void setData(SecondHandCarEntity secondHandCarEntity) {
        this.secondHandCarEntity = secondHandCarEntity;

        // The entity and its image must be non-null, since getImage().getBig() is called directly.
        ImageUtils.getImageLoader().displayImage(
                secondHandCarEntity.getImage().getBig(),
                ivLogo);
        tvBrand.setText(secondHandCarEntity.getSeriesName());
        tvCarType.setText(secondHandCarEntity.getModelName());

        long time = System.currentTimeMillis();
        tvCarUseInfo.setText(secondHandCarEntity.getBoardTime() + " / " + Utils.formatMileage(secondHandCarEntity.getMileage()) + "公里");
        // This is the age in seconds, with createTime treated as epoch milliseconds. For example,
        // a difference of 90000 ms passes 90 to formatTime.
        tvTime.setText(Utils.formatTime((time - secondHandCarEntity.getCreateTime()) / 1000));
        tvCity.setText(secondHandCarEntity.getCityName());
        tvPrice.setText(Utils.formatPrice(secondHandCarEntity.getPrice()));
    }

    public interface OnClickListener {
        void onClick(SecondHandCarEntity secondHandCarEntity);
    }

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * This overloads View.setOnClickListener by parameter type. Passing a View.OnClickListener
     * instead would replace the forwarding listener set up in init.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
