/*
 * Card showing a car series' name, a price band in units of ten thousand, and a swipeable pager of
 * used-car listings with a dot indicator. bind fills everything from a series and its listing
 * list, or hides the card when the series is null or the list is empty; each call installs a new
 * adapter that inflates one page per listing. Tapping the name, the price or a page records a
 * behavior event when the hosting context supports it, then opens the matching used-car list or
 * detail screen. formatTime and formatMileage turn a listing's age and mileage into the short
 * labels on each page.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.NetUtils;
import com.solvino.qichebaojia.lib.utils.SecondCarNavigator;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 同价位车 / 同车系车(二手车推荐)
 */
public class SamePriceOrSerialSecondCarLayout extends LinearLayout {

    private TextView tvName;
    private TextView priceView;
    private ViewPager pager;
    private CirclePageIndicator indicator;

    public SamePriceOrSerialSecondCarLayout(Context context) {
        this(context, null);
    }

    public SamePriceOrSerialSecondCarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__same_price_or_serial_second_car, this);
        tvName = (TextView) findViewById(R.id.tv_same_price_serial_second_car_name);
        priceView = (TextView) findViewById(R.id.tv_same_price_serial_second_car_price);
        pager = (ViewPager) findViewById(R.id.pager_same_price_serial_second_car_price);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator_same_price_serial_second_car_price);
    }

    public void bind(final SerialEntity serial, final List<ErshouCheEntity> entities) {
        // A null series or an empty listing list hides the whole card; otherwise it is made
        // visible again, since an earlier call may have hidden it.
        if (serial == null || CollectionUtils.isEmpty(entities)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        tvName.setText(serial.getName());

        // Flooring the minimum and ceiling the maximum makes the shown band cover the real range:
        // 85000 and 123000 become 8 and 13, giving "8-13万". A bound that rounds to 0 is left out,
        // and with neither bound the no-limit label is shown.
        int min = (int) Math.floor(serial.getMinPrice() / 10000.0);
        int max = (int) Math.ceil(serial.getMaxPrice() / 10000.0);
        String price;
        if (min > 0 && max > 0) {
            price = min + "-" + max + "万";
        } else if (max > 0) {
            price = max + "万";
        } else if (min > 0) {
            price = min + "万";
        } else {
            price = "不限价格";
        }
        priceView.setText(price);

        // The name opens the used-car list filtered by this series' id and name, with both price
        // bounds -1. The price label below opens it with no series (-1, null) and the raw min and
        // max prices.
        tvName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded only when the hosting context implements the stat provider
                // interface; navigation happens either way.
                if (getContext() instanceof UserBehaviorStatProviderA) {
                    UserBehaviorStatisticsUtils.onEvent(((UserBehaviorStatProviderA) getContext()), "点击二手车推荐");
                }
                SecondCarNavigator.openCarList(
                        1,
                        (int) serial.getId(),
                        serial.getName(),
                        -1,
                        -1);
            }
        });
        priceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof UserBehaviorStatProviderA) {
                    UserBehaviorStatisticsUtils.onEvent(((UserBehaviorStatProviderA) getContext()), "点击二手车推荐");
                }
                SecondCarNavigator.openCarList(
                        1,
                        -1,
                        null,
                        (int) serial.getMinPrice(),
                        (int) serial.getMaxPrice());
            }
        });
        // A new adapter per bind reads the captured entities list, so changing that list later
        // without notifying the adapter would leave the pager's count out of step.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return NetUtils.getSize(entities);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are inflated fresh for each position and not reused; destroyItem removes
                // them from the container.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mcbd__same_price_or_serial_second_car_item, container, false);

                ImageView ivImage = (ImageView) view.findViewById(R.id.iv_same_price_serial_second_car_item_image);
                TextView tvSerialName = (TextView) view.findViewById(R.id.tv_same_price_serial_second_car_item_serial_name);
                TextView tvCity = (TextView) view.findViewById(R.id.tv_same_price_serial_second_car_item_city);
                // This local tvName hides the card's name field.
                TextView tvName = (TextView) view.findViewById(R.id.tv_same_price_serial_second_car_item_name);
                TextView tvDesc = (TextView) view.findViewById(R.id.tv_same_price_serial_second_car_item_desc);
                TextView tvPrice = (TextView) view.findViewById(R.id.tv_same_price_serial_second_car_item_price);
                TextView tvTime = (TextView) view.findViewById(R.id.tv_same_price_serial_second_car_item_time);

                final ErshouCheEntity entity = entities.get(position);
                ImageUtils.displayImage(ivImage, entity.getImage().getSmall());

                tvSerialName.setText(entity.getSeriesName());
                tvCity.setText(entity.getCityName());

                // The model year is prefixed only when it is positive.
                if (entity.getYear() > 0) {
                    tvName.setText(entity.getYear() + "款 " + entity.getModelName());
                } else {
                    tvName.setText(entity.getModelName());
                }

                tvDesc.setText(entity.getBoardTime() + " / " + formatMileage(entity.getMileage()) + "公里");
                tvPrice.setText(NetUtils.formatPrice(entity.getPrice()));

                // createTime is subtracted from the current epoch milliseconds and the result
                // divided by 1000, giving the listing's age in seconds.
                String timeStr = formatTime((System.currentTimeMillis() - entity.getCreateTime()) / 1000);
                tvTime.setText(timeStr);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getContext() instanceof UserBehaviorStatProviderA) {
                            UserBehaviorStatisticsUtils.onEvent(((UserBehaviorStatProviderA) getContext()), "点击二手车（车型）");
                        }
                        // The detail screen is opened with the listing id as a string plus its
                        // brand and series names.
                        SecondCarNavigator.openCarDetail(entity.getId() + "", entity.getBrandName(), entity.getSeriesName());
                    }
                });

                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.setViewPager(pager);
        // INVISIBLE rather than GONE keeps the indicator's space when there is only one page.
        indicator.setVisibility(NetUtils.getSize(entities) > 1 ? VISIBLE : INVISIBLE);
    }

    /**
     * Integer buckets truncate: 7200 s is 120 minutes, which is not under 60, so it becomes 2
     * hours. Anything under a minute shows 0 minutes, and 30 days or more always shows the fixed
     * one-month label.
     */
    private String formatTime(long seconds) {
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "分钟前";
        }

        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }

        long days = hours / 24;
        if (days < 30) {
            return days + "天前";
        }

        return "1个月前";
    }

    /**
     * Mileage is shown in units of ten thousand with one decimal: 123456 becomes 12.3456 and
     * prints as "12.3万".
     */
    private String formatMileage(int mileage) {
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format((mileage / 10000f)) + "万";
    }

}
