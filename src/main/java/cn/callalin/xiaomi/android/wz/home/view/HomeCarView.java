/*
 * Renders one car card on the home page: plate number, brand logo, violation score, fine and
 * count, a last-update time and an optional flag marker. setData is the entry point: it fills the
 * card from a HomeItem, or resets it to zeros through showEmpty when there is no item or no car.
 * updateStats colors each number, works out the update time, and can replace the numbers with an
 * unprocessed count. A tap opens the car's violation list, hides the flag on both the view and the
 * HomeItem, and broadcasts the car number with the flag set to false.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.hometab.CarCircleManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.calmetec.activities.WeiZhangListActivity;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.calmetec.weizhang.model.WeiZhangStatistics;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.home.model.HomeItem;
import cn.callalin.xiaomi.android.wz.utils.QueryTimeHelper;

import java.lang.ref.WeakReference;

public class HomeCarView extends FrameLayout {
    private static final String TAG = "HomeCarView";

    /**
     * Equals 86,400,000 ms, which fits in an int. It is used to show an update time one day old
     * when no real time is known.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Length of a seven-character plate after formatCarNo has inserted its space.
     */
    private static final int CAR_NO_FULL_LENGTH = 8;

    private static final int COLOR_WARNING = Color.parseColor("#FF801A");  // 明显有违章
    private static final int COLOR_GRAY = Color.parseColor("#CCCCCC");     // 可能有新违章
    /**
     * Resolved once when the class is loaded and shared by all instances.
     */
    private static final int COLOR_NORMAL = ContextUtils.getColor(R.color.calmetec__text_first_color); // 目前没有违章

    private TextView carNumberText;
    private TextView countText;
    private TextView fineText;
    private TextView scoreText;
    private TextView updateTimeText;
    private CallalinImageView logoImage;
    private View flagView;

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
        View.inflate(getContext(), R.layout.wz__item_view_home_car, this);
        logoImage = (CallalinImageView) findViewById(R.id.home_car_logo);
        carNumberText = (TextView) findViewById(R.id.home_car_number);
        fineText = (TextView) findViewById(R.id.home_car_fine);
        countText = (TextView) findViewById(R.id.home_car_count);
        scoreText = (TextView) findViewById(R.id.home_car_score);
        updateTimeText = (TextView) findViewById(R.id.home_car_update_time);
        flagView = findViewById(R.id.home_car_flag);
    }

    public void setData(HomeItem homeItem) {
        if (homeItem != null && homeItem.getCar() != null) {
            // 车辆车牌、logo
            VehicleEntity car = homeItem.getCar();
            ViewUtils.loadCarLogo(car, logoImage);
            setCarNo(car);
            // A new listener replaces the previous one on each bind, so a tap always uses the
            // latest HomeItem.
            setOnClickListener(new CarClickListener(homeItem, this));
            // 违章信息
            updateStats(homeItem, homeItem.getStatistics());
            // 汽车圈
            CarCircleManager.getInstance().updateCar(car, false);
            // Flag visibility follows the HomeItem, and CarClickListener clears both the view and
            // the item after a tap.
            if (homeItem.isShowFlag()) {
                flagView.setVisibility(VISIBLE);
            } else {
                flagView.setVisibility(GONE);
            }
        } else {
            showEmpty();
        }
    }

    /**
     * 显示车牌号，并按车牌长度设置样式
     */
    private void setCarNo(VehicleEntity car) {
        final String carNo = formatCarNo(car.getCarno());

        // formatCarNo returns an empty string for a null or too-short plate, so such plates hide
        // the plate view instead of showing a partial number.
        if (TextUtils.isEmpty(carNo)) {
            carNumberText.setVisibility(GONE);
        } else {
            carNumberText.setVisibility(VISIBLE);
            carNumberText.setText(carNo);

            // A seven-character plate such as "AB12345" becomes "AB 12345" (8 characters) and gets
            // the default or yellow style at size 13. Any other length, for example an
            // eight-character plate that becomes nine, gets the green background at size 10.
            if (carNo.length() == CAR_NO_FULL_LENGTH) {
                if (car.needUseSpecialYellowStyle()) {
                    carNumberText.setBackgroundResource(R.drawable.wz__bg_home_car_number_yellow);
                    carNumberText.setTextColor(Color.BLACK);
                } else {
                    carNumberText.setBackgroundResource(R.drawable.wz__bg_home_car_number);
                    carNumberText.setTextColor(Color.WHITE);
                }
                carNumberText.setTextSize(13);
            } else {
                carNumberText.setBackgroundResource(R.drawable.wz__bg_home_car_number_green);
                carNumberText.setTextColor(Color.BLACK);
                carNumberText.setTextSize(10);
            }
        }
    }

    /**
     * 在车牌前两位后加入空格
     */
    private String formatCarNo(String carNo) {
        String str = "";
        try {
            // Any exception here, including null input or input shorter than two characters, is
            // logged and yields the empty string.
            str = carNo.substring(0, 2) + " " + carNo.substring(2);
        } catch (Exception e) {
            Logger.w(TAG, "getDisplayCarNo exception=" + e);
        }
        return str;
    }

    /**
     * Also hides the plate and clears the update time, so a card reused after showing a car keeps
     * none of that car's values.
     */
    private void showEmpty() {
        scoreText.setText("0");
        fineText.setText("0");
        countText.setText("0");

        scoreText.setTextColor(COLOR_NORMAL);
        fineText.setTextColor(COLOR_NORMAL);
        countText.setTextColor(COLOR_NORMAL);

        carNumberText.setVisibility(GONE);
        logoImage.setImageResource(R.drawable.calmetec__address_info_fine_car);
        updateTimeText.setText("");
        flagView.setVisibility(GONE);
        setOnClickListener(null);
    }

    /**
     * 修改扣分、罚款、条数的显示
     */
    private void updateStats(HomeItem homeItem, WeiZhangStatistics statistics) {
        if (statistics == null) {
            // A missing statistics object is replaced by a fresh one, so the rest of the method
            // needs no null checks.
            statistics = new WeiZhangStatistics();
        }
        String scoreStr = String.valueOf(statistics.getScore());
        scoreText.setText(scoreStr);
        String fineStr = String.valueOf(statistics.getFine());
        fineText.setText(fineStr);
        String countStr = String.valueOf(statistics.getCount());
        countText.setText(countStr);

        // Each number turns the warning color when positive and keeps the normal text color at
        // zero.
        scoreText.setTextColor(statistics.getScore() > 0 ? COLOR_WARNING : COLOR_NORMAL);
        fineText.setTextColor(statistics.getFine() > 0 ? COLOR_WARNING : COLOR_NORMAL);
        countText.setTextColor(statistics.getCount() > 0 ? COLOR_WARNING : COLOR_NORMAL);

        updateTime(homeItem, statistics);

        final int unprocessedCount = homeItem.getCalmetecCount();
        // When the statistics show nothing but unprocessed violations exist, the count shows the
        // unprocessed number in the warning color, and score and fine show a gray "-". For
        // example, statistics 0/0/0 with 2 unprocessed display count 2, fine "-" and score "-".
        if (statistics.getScore() == 0 && statistics.getFine() == 0 && statistics.getCount() == 0
                && unprocessedCount > 0) {
            countText.setTextColor(COLOR_WARNING);
            countText.setText(String.valueOf(unprocessedCount));
            fineText.setTextColor(COLOR_GRAY);
            fineText.setText("-");
            scoreText.setTextColor(COLOR_GRAY);
            scoreText.setText("-");
        }
    }

    private void updateTime(HomeItem homeItem, WeiZhangStatistics statistics) {
        // Starts from the global last query time and replaces it with the statistics' own time
        // when present. It is then raised to the car's own query time if that is later; for
        // example, global 1000, no statistics time and car time 5000 give 5000.
        long updateTime = QueryTimeHelper.getLastQueryTime();
        if (statistics.getUpdateTime() != null) {
            updateTime = statistics.getUpdateTime().getTime();
        }

        if (homeItem.getCar() != null) {
            final long queryTime = QueryTimeHelper.getCarQueryTime(homeItem.getCar().getCarno());
            if (queryTime > updateTime) {
                updateTime = queryTime;
            }
        }

        // If no positive time was found, shows a time one day before now instead of an epoch
        // value.
        if (updateTime <= 0) {
            updateTime = System.currentTimeMillis() - ONE_DAY_MILLIS;
        }
        String text = DateUtils.formatTime(updateTime) + " 更新";
        updateTimeText.setText(text);
    }

    /**
     * Static and holding the view only through a WeakReference, so the listener does not pin the
     * view. If the view is gone, the list screen still opens but the flag reset and broadcast are
     * skipped.
     */
    private static class CarClickListener implements OnClickListener {
        private HomeItem carData;
        private WeakReference<HomeCarView> ref;

        CarClickListener(HomeItem carData, HomeCarView view) {
            this.carData = carData;
            this.ref = new WeakReference<>(view);
        }

        @Override
        public void onClick(View v) {
            if (carData != null && carData.getCar() != null) {
                VehicleEntity vehicle = carData.getCar();
                // Launched with the context from CallalinConfig rather than with the view's own
                // context.
                WeiZhangListActivity.launch(CallalinConfig.getContext(), vehicle.getCarno(), vehicle.getCarType());
                EventTracker.HomePage.clickViolationCardInfo();
                final HomeCarView carView = ref.get();
                if (carView != null) {
                    carView.flagView.setVisibility(GONE);
                    carData.setShowFlag(false);
                    Intent intent = new Intent("action_click_car");
                    intent.putExtra("key_extra_car_no", vehicle.getCarno());
                    intent.putExtra("key_extra_show_flag", false);

                    LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
                }
            }
        }
    }
}
