/*
 * Shows the driving-restriction panel for the current city: today's and the next days' restricted
 * tail numbers, the rule text, and one swipeable page per saved vehicle, each marked by whether it
 * is restricted today or tomorrow. onUpdate picks the city code and hands a LoadDataTask to
 * CallalinConfig.execute. That task refreshes the shared XianxingData singleton for the city, then
 * posts initData back onto this view. initData copies that data into today and tomorrow and then
 * builds a fresh CarPagerAdapter. The adapter's pages read those two fields to pick each plate's
 * badge, so it must be built after they are set.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.calmetec.views.DotViewLayout;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.OtherInfoActivity;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.data.XianxingData;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;
import vehicle.VehicleManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class XianXingView extends AbstractUpdateView {

    private XianxingEntity today;  // 今日 限行对象
    private XianxingEntity tomorrow; // 明日 限行对象
    private TextView tvTodayWeiHao; //今日 限行尾号
    private TextView tvTomorrowWeiHao; // 明日 限行尾号
    private TextView tvRule;           // 限行规则
    private LinearLayout layoutXianXing; // 限行模块
    private LinearLayout layoutBeiJing;  // 北京模块
    private ViewPager viewPager;
    private View layoutXianxingRule;
    private DotViewLayout dotViewLayout;
    private ViewGroup layoutNotCar;

    /**
     * Starts from CityConfig when the view is built; onUpdate may replace it, and initData and
     * LoadDataTask read it.
     */
    private String cityCode = CityConfig.getCityCode();

    private XianxingData restriction;

    public XianXingView(Context context) {
        super(context);

        // Inflating into this view must come before initView, because initView's lookups search
        // the inflated children.
        View.inflate(context, R.layout.wz__fragment_xianxing_info, this);
        restriction = XianxingData.getInstance();
        initView();
    }

    private void initView() {
        tvTodayWeiHao = (TextView) ViewUtils.findViewInView(this, R.id.tv_today_weihao);
        tvTomorrowWeiHao = (TextView) ViewUtils.findViewInView(this, R.id.tv_tomorrow_weihao);
        tvRule = (TextView) ViewUtils.findViewInView(this, R.id.tv_rule);
        layoutXianXing = (LinearLayout) ViewUtils.findViewInView(this, R.id.layout_xianxing);
        layoutBeiJing = (LinearLayout) ViewUtils.findViewInView(this, R.id.layout_beijing);
        viewPager = (ViewPager) ViewUtils.findViewInView(this, R.id.view_pager);
        dotViewLayout = (DotViewLayout) ViewUtils.findViewInView(this, R.id.layout_dots);
        layoutXianxingRule = findViewById(R.id.layout_xianxing_rule);
        layoutNotCar = (ViewGroup) ViewUtils.findViewInView(this, R.id.layout_not_car);

        // Does nothing until initData has set today. After that it opens OtherInfoActivity with
        // jump type 4 and today's rule text as its web data.
        findViewById(R.id.btn_more_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity localActivity = CallalinConfig.getCurrentActivity();
                if (today == null || localActivity == null) {
                    return;
                }
                Intent intent = new Intent(localActivity, OtherInfoActivity.class);
                intent.putExtra("__jump_type__", 4);
                intent.putExtra("__web_data__", today.getRule());
                localActivity.startActivity(intent);
            }
        });

        // Tapping the empty-garage prompt starts the add-car flow and finishes the current
        // activity, so the user leaves this screen.
        layoutNotCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = CallalinConfig.getCurrentActivity();
                if (activity != null) {
                    WzHelper.startAddCar(activity);
                    activity.finish();
                }
            }
        });
    }

    /**
     * A null intent keeps the current city code. A city-change broadcast takes the code from its
     * extras and falls back to the current one; any other intent rereads CityConfig. Loading
     * always runs, even when the code did not change.
     */
    @Override
    public void onUpdate(Intent intent) {
        if (intent != null) {
            if ("com.android.wz.ACTION_CHANGE_CITY".equals(intent.getAction())) {
                cityCode = intent.getExtras().getString("__city_code__", cityCode);
            } else {
                cityCode = CityConfig.getCityCode();
            }
        }

        CallalinConfig.execute(new LoadDataTask(this, cityCode));
    }


    /**
     * 去除HTML标签并替换常见的HTML实体字符
     *
     * @param src  源字符串
     * @return 处理后的字符串
     */
    private String getRegexString(String src) {

        // Row 0 holds entity texts and row 1 their replacements at the same index, so both rows
        // must stay the same length and order.
        String[][] res = new String[][]{

                {"&nbsp;", "&bull;", "&lsaquo;", "&rsaquo;", "&trade;", "&frasl;", "&lt;", "&gt;", "&copy;",
                        "&reg;",},
                {" ", "*", "<", ">", "(tm)", "/", "<", ">", "(c)", "(r)"}};

        // Tags are stripped before entities are decoded, so a '<' produced from &lt; is never
        // removed as part of a tag. For example, '<b>1&nbsp;and&nbsp;6</b>' loses both tags and
        // becomes '1 and 6'.
        String result = src.replaceAll("</?[^<>]+?>", "");

        for (int i = 0, length = res[0].length; i < length; i++) {
            result = result.replace(res[0][i], res[1][i]);
        }
        return result.trim();
    }

    private void initData() {


        // Only city code 110000 shows the Beijing section; every other code hides it.
        if ("110000".equals(cityCode)) { // 北京
            layoutBeiJing.setVisibility(VISIBLE);
        } else {
            layoutBeiJing.setVisibility(GONE);
        }

        // When the data has no entry for this city the method stops here. Earlier text, today and
        // the car pager stay as they were, because the pager is only built further down.
        XianxingEntity xianxingEntity = restriction.getXianxing(cityCode);

        if (xianxingEntity == null) {
            return;
        }

        today = xianxingEntity;


        // Type 1 fills the full tail-number table and shows the rule, type 0 hides both the table
        // and the rule, and type 2 hides the table but shows the rule. Any other type leaves
        // visibility unchanged.
        if (xianxingEntity.getType() == 1) {
            // The list's first entry is used as tomorrow, and indices 1 to 3 fill the later-day
            // rows. An empty list returns before the pager is built.
            List<XianxingEntity> mXianxingEntityList = restriction.getXianxingList(cityCode);
            if (CollectionUtils.isEmpty(mXianxingEntityList)) {
                return;
            }
            // 限行
            if (mXianxingEntityList.size() > 0) {
                tvRule.setText(getRegexString(xianxingEntity.getRule()));

                tomorrow = mXianxingEntityList.get(0);
                // '和' separators become '/' in the display text, so '1和6' shows as '1/6'.
                tvTodayWeiHao.setText(xianxingEntity.getDisplay().replace("和", "/"));
                tvTomorrowWeiHao.setText(mXianxingEntityList.get(0).getDisplay().replace("和", "/"));
            }


            // Relies on the layout: children 4, 6 and 8 of the table are row layouts whose child 0
            // is the date TextView and child 1 the tail-number TextView. Rows beyond the list's
            // size keep whatever text they had before.
            LinearLayout layout1 = (LinearLayout) layoutXianXing.getChildAt(4);
            TextView tvDate1 = (TextView) layout1.getChildAt(0);
            if (mXianxingEntityList.size() > 1) {
                tvDate1.setText(getShortDate(mXianxingEntityList.get(1).getDate()));
                TextView tvWh1 = (TextView) layout1.getChildAt(1);
                tvWh1.setText(mXianxingEntityList.get(1).getDisplay().replace("和", "/"));
            }

            LinearLayout layout2 = (LinearLayout) layoutXianXing.getChildAt(6);
            TextView tvDate2 = (TextView) layout2.getChildAt(0);
            if (mXianxingEntityList.size() > 2) {
                tvDate2.setText(getShortDate(mXianxingEntityList.get(2).getDate()));
                TextView tvWh2 = (TextView) layout2.getChildAt(1);
                tvWh2.setText(mXianxingEntityList.get(2).getDisplay().replace("和", "/"));
            }

            LinearLayout layout3 = (LinearLayout) layoutXianXing.getChildAt(8);
            TextView tvDate3 = (TextView) layout3.getChildAt(0);
            if (mXianxingEntityList.size() > 3) {
                tvDate3.setText(getShortDate(mXianxingEntityList.get(3).getDate()));
                TextView tvWh3 = (TextView) layout3.getChildAt(1);
                tvWh3.setText(mXianxingEntityList.get(3).getDisplay().replace("和", "/"));
            }


            layoutXianxingRule.setVisibility(VISIBLE);
            layoutXianXing.setVisibility(VISIBLE);

        } else if (xianxingEntity.getType() == 0) {
            layoutXianXing.setVisibility(GONE);
            layoutXianxingRule.setVisibility(GONE);
        } else if (xianxingEntity.getType() == 2) {
            layoutXianXing.setVisibility(GONE);
            tvRule.setText(getRegexString(xianxingEntity.getRule()));
            layoutXianxingRule.setVisibility(VISIBLE);
        }

        // A new adapter is made on every load, so the vehicle list and the badges follow the
        // latest today and tomorrow.
        viewPager.setAdapter(new CarPagerAdapter());
        dotViewLayout.setPager(viewPager);
        dotViewLayout.refresh();
        // Keeps the dot indicator in step with the selected page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dotViewLayout.selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取 MM.dd格式
     *
     * @param date 年月日
     * @return MM.dd格式
     */
    private String getShortDate(String date) {
        // Expects yyyy-MM-dd input: dropping the first five characters and swapping dashes for
        // dots gives MM.dd. Input shorter than five characters throws
        // StringIndexOutOfBoundsException.
        date = date.substring(5);
        return date.replace("-", ".");
    }

    /**
     * Builds one page per vehicle from VehicleManager, using a snapshot of the list taken when the
     * adapter is made.
     */
    private class CarPagerAdapter extends PagerAdapter {
        private List<VehicleEntity> carList = new ArrayList<VehicleEntity>();

        public CarPagerAdapter() {
            update();
        }

        /**
         * Copies the vehicle list into carList, then shows the tap-to-add prompt when the list is
         * empty and hides it otherwise.
         */
        public void update() {
            List<VehicleEntity> newCarList = VehicleManager.getInstance().getVehicles();
            carList.clear();
            carList.addAll(newCarList);

            if (CollectionUtils.isEmpty(carList)) {
                layoutNotCar.setVisibility(VISIBLE);
                // The prompt's first child must be a TextView.
                TextView tvNull = (TextView) layoutNotCar.getChildAt(0);
                tvNull.setTextSize(16);
                tvNull.setText("点击添加车辆");
            } else {
                layoutNotCar.setVisibility(GONE);
            }
        }

        @Override
        public int getCount() {
            return carList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so comparing by identity is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.wz__xianxing_car_item, null);
            TextView tvCarNO = (TextView) view.findViewById(R.id.tv_car_no);
            VehicleEntity carEntity = carList.get(position);
            tvCarNO.setText(carEntity.getCarno());

            // Before data has loaded, the plate shows without any badge.
            if (today == null) {
                container.addView(view);
            } else {

                // 根据尾号规则确定是否限行
                if ("110000".equals(today.getCityCode()) || "120000".equals(today.getCityCode())) {

                    // Uses the plate's last character. A non-digit ending counts as '0', so a
                    // plate ending in a letter is matched against tail number 0.
                    char carNo = carEntity.getCarno().charAt(carEntity.getCarno().length() - 1);
                    if (!Character.isDigit(carNo)) {
                        carNo = '0';
                    }

                    // Today takes priority: a digit found in both today's and tomorrow's entries
                    // gets only the today badge. The test is plain substring containment on the
                    // restriction string.
                    if (today.getXianxing().contains(String.valueOf(carNo))) {

                        tvCarNO.setBackgroundResource(R.drawable.wz__ic_jinrixianxing);
                    } else if (tomorrow != null && tomorrow.getXianxing().contains(String.valueOf(carNo))) {
                        tvCarNO.setBackgroundResource(R.drawable.wz__ic_mingrixianxing);
                    } else {
                        tvCarNO.setBackgroundResource(R.drawable.wz__ic_buxianxing);
                    }
                } else {
                    tvCarNO.setBackgroundResource(R.drawable.wz__ic_xianxing_null);
                }
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view itself, so removing it undoes instantiateItem's addView.
            container.removeView((View) object);
        }
    }

    /**
     * Holds the view only weakly, so a pending load does not keep a detached view alive. Its city
     * code is fixed when the task is made, so a later city change needs a new task.
     */
    private static final class LoadDataTask implements Runnable {
        private WeakReference<XianXingView> viewRef;
        private String cityCode;

        private XianxingData restriction;

        public LoadDataTask(XianXingView view, String cityCode) {
            this.viewRef = new WeakReference<XianXingView>(view);
            this.cityCode = cityCode;
            restriction = XianxingData.getInstance();
        }

        @Override
        public void run() {
            // Refreshes the shared data for the city before touching the view. If the view has
            // been collected by then, the result stays in XianxingData with no update on screen.
            restriction.refreshIfExpired(cityCode);
            final XianXingView xianXingView = viewRef.get();
            if (xianXingView != null) {
                // View.post runs initData on the UI thread, which it needs because it changes
                // views.
                xianXingView.post(new Runnable() {
                    @Override
                    public void run() {

                        xianXingView.initData();
                    }
                });
            }
        }
    }


}
