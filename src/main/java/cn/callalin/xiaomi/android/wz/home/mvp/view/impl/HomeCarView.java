/*
 * Shows one vehicle as a home-screen card with its logo, formatted plate, violation count, fine,
 * score and last-update time. setData either resets the card for a null car, or binds the car's
 * logo, plate and two click listeners and starts a background summary load whose result is posted
 * to the UI thread. setData and loadWeiZhangStats share statsRequestId, so only the most recent
 * load may write the stats; each new car or a null car makes older results stale. Tapping the card
 * opens the violation list, and tapping the logo either switches the current car or opens the car
 * series page.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import calmetec.navigation.CalmetecNavigator;
import cn.callalin.calmetec.activities.WeiZhangListActivity;
import cn.callalin.calmetec.Analytics;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;
import app.hometab.CarCircleManager;
import cn.callalin.calmetec.util.EventUtils;
import imageloader.ImageLoader;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.weizhang.model.WeiZhangStatistics;
import dataservice.WeiZhangDataService;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.utils.QueryTimeHelper;

import java.lang.ref.WeakReference;

public class HomeCarView extends FrameLayout {

    /**
     * Text color for a stat above zero. Zero or less uses normalTextColor, which is resolved once
     * when the class loads.
     */
    private static final int highlightColor = Color.parseColor("#FF801A");
    private static final int normalTextColor = ContextUtils.getColor(R.color.calmetec__text_first_color);

    private ImageView logoView;
    private TextView numberView;
    private TextView countView;
    private TextView fineView;
    private TextView scoreView;
    private TextView updateTimeView;
    /**
     * Counter bumped by each stats load and by setData(null). A pending result is bound only if
     * the id it captured still equals this value.
     */
    private int statsRequestId;

    public HomeCarView(Context context) {
        super(context);
        initView();
    }

    public HomeCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.wz__item_view_home_car, this);
        logoView = (ImageView) findViewById(R.id.home_car_logo);
        numberView = (TextView) findViewById(R.id.home_car_number);
        countView = (TextView) findViewById(R.id.home_car_count);
        fineView = (TextView) findViewById(R.id.home_car_fine);
        scoreView = (TextView) findViewById(R.id.home_car_score);
        updateTimeView = (TextView) findViewById(R.id.home_car_update_time);
    }

    public void setData(VehicleEntity car) {
        if (car == null) {
            // Bumping the id drops any stats load still in flight, so a late result cannot refill
            // the card after it was emptied.
            statsRequestId++;
            setOnClickListener(null);
            logoView.setOnClickListener(null);
            showEmptyState();
        } else {
            if (StringUtils.isEmpty(car.getCarLogo())) {
                logoView.setImageResource(R.drawable.calmetec__address_info_fine_car);
            } else {
                ImageLoader.loadImage(logoView, car.getCarLogo(), R.drawable.calmetec__address_info_fine_car);
            }

            // For a non-null car the old stats are not cleared here. They stay on screen until the
            // new summary arrives, and they remain if that summary is null.
            setCarNo(car);
            setOnClickListener(new WeiZhangClickListener(car));
            logoView.setOnClickListener(new CarLogoClickListener(car, this));
            loadWeiZhangStats(car.getCarno(), car.getCarType());

            CarCircleManager.getInstance().updateCar(car, false);
        }
    }

    private static class CarLogoClickListener implements View.OnClickListener {
        private VehicleEntity car;
        private CarCircleManager carStore;
        /**
         * Holds the card weakly so a retained listener does not keep it alive. Once the reference
         * is cleared, taps do nothing.
         */
        private WeakReference<HomeCarView> ref;

        CarLogoClickListener(VehicleEntity car, HomeCarView view) {
            this.car = car;
            this.carStore = CarCircleManager.getInstance();
            this.ref = new WeakReference<>(view);
        }

        @Override
        public void onClick(View v) {
            if (car == null) {
                return;
            }
            HomeCarView view = ref.get();
            if (view == null) {
                return;
            }
            EventUtils.Home.carLogoClick();
            // A car with no name takes the switch-car path. A named car needs its car-circle
            // entry, looked up by plate, before the series page opens; without it a toast is shown
            // and the method stops.
            if (StringUtils.isEmpty(car.getCarName())) {
                view.switchCurrentCar(car);
            } else {
                if (carStore.getCarCircle(car.getCarno()) == null) {
                    ThreadUtils.toast("正在更新车友圈，请稍等");
                    return;
                }

                CalmetecNavigator.openCarSerialSubscribe(car.getSerialId(), 0);
                Analytics.Home.carSeriesClick();
            }
        }
    }

    private static class WeiZhangClickListener implements View.OnClickListener {

        private VehicleEntity car;

        WeiZhangClickListener(VehicleEntity car) {
            this.car = car;
        }

        @Override
        public void onClick(View v) {
            if (car == null) {
                return;
            }
            Analytics.Home.carClick();
            // The list screen receives the car's plate and type, the same pair used for the stats
            // load.
            WeiZhangListActivity.launch(CallalinConfig.getContext(), car.getCarno(), car.getCarType());
            EventUtils.Home.carClick();
        }
    }

    private void switchCurrentCar(VehicleEntity car) {
        Activity activity = ActivityUtils.findActivity(this);
        if (activity == null) {
            return;
        }
        // Brings the home activity forward at tab -1 and then sends the car under the
        // change_current_car extra through LocalBroadcastManager. Only receivers registered with
        // that manager in this process see it.
        HomeActivity.launchAtTab(activity, -1);
        Analytics.Home.switchCarClick();
        Intent intent = new Intent("cn.callalin.xiaomi.android.wz.CHANGE_CURRENT_CAR");
        intent.putExtra("change_current_car", car);
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(intent);
    }

    private void setCarNo(VehicleEntity car) {
        String carNo = formatCarNo(car.getCarno());
        if (TextUtils.isEmpty(carNo)) {
            numberView.setVisibility(GONE);
        } else {
            numberView.setVisibility(VISIBLE);
            numberView.setText(carNo);
            // The length counts the formatted string, space included. A 7-character plate
            // "AB12345" becomes "AB 12345" (8 characters) and gets white text at 13sp. An
            // 8-character plate becomes 9 characters and gets the green background with black text
            // at 10sp.
            if (carNo.length() == 8) {
                numberView.setBackgroundResource(R.drawable.wz__bg_home_car_number);
                numberView.setTextColor(Color.WHITE);
                numberView.setTextSize(13);
            } else {
                numberView.setBackgroundResource(R.drawable.wz__bg_home_car_number_green);
                numberView.setTextColor(Color.BLACK);
                numberView.setTextSize(10);
            }
        }
    }

    private void loadWeiZhangStats(final String carNo, final String carType) {
        final WeakReference<HomeCarView> viewRef = new WeakReference<HomeCarView>(this);
        // With the pre-increment, the field and the captured requestId become equal, for example
        // both 3. A later setData raises the field to 4, so this result is discarded when it
        // arrives.
        final int requestId = ++statsRequestId;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final WeiZhangStatistics stats = WeiZhangDataService.getInstance().getSummary(carNo, carType);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checks that the card is still referenced and still bound to this
                        // request, with no activity-state check.
                        HomeCarView view = viewRef.get();
                        if (view == null || view.statsRequestId != requestId) {
                            return;
                        }
                        view.bindWeiZhangStats(stats);
                    }
                });
            }
        });
    }

    /**
     * Inserts one space after the second character. A null or one-character number throws inside
     * the try and yields "", which setCarNo turns into a hidden plate. A two-character number
     * yields those characters plus a trailing space.
     */
    private String formatCarNo(String carNo) {
        try {
            return carNo.substring(0, 2) + " " + carNo.substring(2);
        } catch (Exception e) {
            Logger.w("HomeCarView", "getDisplayCarNo exception=" + e);
            return "";
        }
    }

    /**
     * Resets the three counters to zero in the normal color, hides the plate, restores the default
     * logo and clears the update time. setData removes the listeners before this runs.
     */
    private void showEmptyState() {
        scoreView.setText("0");
        fineView.setText("0");
        countView.setText("0");
        scoreView.setTextColor(normalTextColor);
        fineView.setTextColor(normalTextColor);
        countView.setTextColor(normalTextColor);
        numberView.setVisibility(GONE);
        logoView.setImageResource(R.drawable.calmetec__address_info_fine_car);
        updateTimeView.setText("");
    }

    private void bindWeiZhangStats(WeiZhangStatistics stats) {
        // A null summary leaves the current numbers, colors and time unchanged.
        if (stats == null) {
            return;
        }

        String score = String.valueOf(stats.getScore());
        scoreView.setText(score);
        String fine = String.valueOf(stats.getFine());
        fineView.setText(fine);
        String count = String.valueOf(stats.getCount());
        countView.setText(count);

        scoreView.setTextColor(stats.getScore() > 0 ? highlightColor : normalTextColor);
        fineView.setTextColor(stats.getFine() > 0 ? highlightColor : normalTextColor);
        countView.setTextColor(stats.getCount() > 0 ? highlightColor : normalTextColor);

        // The summary's own update time wins when present; otherwise QueryTimeHelper's last query
        // time is used. A value of zero or less from either source falls to the one-day fallback
        // below.
        long updateTime = QueryTimeHelper.getLastQueryTime();

        if (stats.getUpdateTime() != null) {
            updateTime = stats.getUpdateTime().getTime();
        }

        //没有有效时间时，显示为一天前
        if (updateTime <= 0) {
            updateTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        }
        String value = DateUtils.formatTime(updateTime) + " 更新";
        updateTimeView.setText(value);
    }
}
