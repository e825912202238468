package com.solvino.qichebaojia.lib.app.quotation;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门车型 of the quotation header, three a page; an ad, once given, takes the first place.
 */
public class HotSerialAdapter extends PagerAdapter {
    private static final int PAGE_SIZE = 3;

    private WeakReference<UserBehaviorStatProviderA> wefStatProvider;
    private List<SerialEntity> serialList = new ArrayList<>();
    private AdItemHandler hotSerialAdItem;

    public HotSerialAdapter(WeakReference<UserBehaviorStatProviderA> wefStatProvider) {
        this.wefStatProvider = wefStatProvider;
    }

    public void setWefStatProvider(WeakReference<UserBehaviorStatProviderA> wefStatProvider) {
        this.wefStatProvider = wefStatProvider;
    }

    public void setSerialList(List<SerialEntity> serialList) {
        this.serialList = serialList != null ? serialList : new ArrayList<SerialEntity>();
        notifyDataSetChanged();
    }

    public void setHotSerialAdItem(AdItemHandler hotSerialAdItem) {
        this.hotSerialAdItem = hotSerialAdItem;
        notifyDataSetChanged();
    }

    private UserBehaviorStatProviderA getStatProvider() {
        return wefStatProvider == null ? null : wefStatProvider.get();
    }

    private int itemCount() {
        return serialList.size() + (hotSerialAdItem != null ? 1 : 0);
    }

    @Override
    public int getCount() {
        return (itemCount() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int page) {
        LinearLayout layout = new LinearLayout(container.getContext());
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int offset = hotSerialAdItem != null ? 1 : 0;
        for (int i = page * PAGE_SIZE; i < Math.min(itemCount(), (page + 1) * PAGE_SIZE); i++) {
            View item = inflater.inflate(R.layout.mcbd__quotation_hot_serial_item, layout, false);
            TextView tvName = (TextView) item.findViewById(R.id.tv_quotation_hot_serial_item_name);
            TextView tvPrice = (TextView) item.findViewById(R.id.tv_quotation_hot_serial_item_price);
            ImageView ivImage = (ImageView) item.findViewById(R.id.iv_quotation_hot_serial_item_image);
            if (i < offset) {
                final AdItemHandler ad = hotSerialAdItem;
                ad.fireViewStatisticAndMark();
                tvName.setText(ad.getAdTitle());
                tvPrice.setText(ad.getLabel());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.fireClickStatistic();
                        UserBehaviorStatisticsUtils.onEventClickAd(getStatProvider(), ad.getClickUrl());
                        UrlOpener.open(ad.getClickUrl());
                    }
                });
            } else {
                final SerialEntity serial = serialList.get(i - offset);
                tvName.setText(serial.getName());
                tvPrice.setText(McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
                ImageUtils.displayImage(ivImage, serial.getImageUrl());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBehaviorStatisticsUtils.onEventClickSeries(getStatProvider(), "热门车型", serial.getId());
                        SerialDetailActivity.launch(v.getContext(), serial, 0);
                    }
                });
            }
            layout.addView(item);
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
