/*
 * Shows the current city's fuel prices in a table and a trend chart of past days, with a per-grade
 * price list for the day chosen in the chart. The constructor binds the views, fills them from
 * data already held by Oil and AirQualityProvider, then calls onUpdate. onUpdate refreshes the
 * city's oil data on a background task and posts back to the UI thread to refill the table and
 * chart and select the last trend day. Chart bar selection and the refresh both go through
 * updateSelectOil, which reads the shared datas list; tapping the chart opens OtherInfoActivity.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.OtherInfoActivity;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.data.Oil;
import cn.callalin.xiaomi.android.wz.data.OilModel;
import cn.callalin.xiaomi.android.wz.entity.OilEntity;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.xiaomi.android.wz.view.ChartView.OilPrice;
import cn.callalin.xiaomi.android.wz.view.ChartView.TrendDay;
import database.AirQualityProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OilView extends AbstractUpdateView {
    private TableLayout layoutToDayOil;
    private ChartLayout chartLayout;
    private LinearLayout layoutOils;
    private Oil oil;
    /**
     * Trend days in the reverse of the JSON array's order, indexed by chart bar position; stays
     * null until a non-empty trend string has been parsed.
     */
    private List<TrendDay> datas;

    public OilView(Context context) {
        super(context);
        inflate(context, R.layout.wz__fragment_oil_info, this);
        oil = Oil.getInstance();
        initView();
        // Filling from cached data first shows values at once, before the asynchronous refresh in
        // onUpdate completes.
        initData();
        onUpdate(null);
    }

    private void initView() {
        layoutToDayOil = (TableLayout) ViewUtils.findViewInView(this, R.id.layout_today_oil);

        chartLayout = (ChartLayout) ViewUtils.findViewInView(this, R.id.layout_chart);
        layoutOils = (LinearLayout) ViewUtils.findViewInView(this, R.id.layout_oils);

        chartLayout.setChartListener(new ChartView.OnBarSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                updateSelectOil(position);
            }
        });

        chartLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = CallalinConfig.getCurrentActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, OtherInfoActivity.class);
                    intent.putExtra("__jump_type__", 5);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onUpdate(Intent intent) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on the background executor; the view updates are posted back because
                // views may only be touched on the UI thread.
                oil.refreshOil(CityConfig.getCityCode());
                post(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        // Selecting size() - 1 shows the last trend day, which came from element 0
                        // of the JSON array because initData reverses the order.
                        if (CollectionUtils.isNotEmpty(datas)) {
                            updateSelectOil(datas.size() - 1);
                        }
                    }
                });
            }
        });

    }


    /**
     * 初始化数据
     */
    private void initData() {
        List<OilModel> currentOilList = oil.getOilList(CityConfig.getCityCode());
        // The table needs two TableRows with at least four cells each: list entries 0 and 1 fill
        // row 1 as label/price pairs in cells 0-1 and 2-3, and entries 2 and 3 fill row 2 the same
        // way.
        TableRow row1 = (TableRow) layoutToDayOil.getChildAt(0);
        TableRow row2 = (TableRow) layoutToDayOil.getChildAt(1);
        // Entries past the fourth are ignored; with fewer than four, the unfilled cells keep their
        // earlier text, so a list of 3 leaves row 2 cells 2 and 3 unchanged.
        for (int i = 0; i < currentOilList.size(); i++) {
            switch (i) {
                case 0:
                    TextView label1 = (TextView) row1.getChildAt(0);
                    label1.setText(currentOilList.get(0).getLabel());
                    TextView _price1 = (TextView) row1.getChildAt(1);
                    _price1.setText(String.valueOf(currentOilList.get(0).getPrice()));
                    break;
                case 1:
                    TextView label2 = (TextView) row1.getChildAt(2);
                    label2.setText(currentOilList.get(1).getLabel());
                    TextView _price2 = (TextView) row1.getChildAt(3);
                    _price2.setText(String.valueOf(currentOilList.get(1).getPrice()));
                    break;
                case 2:
                    TextView label3 = (TextView) row2.getChildAt(0);
                    label3.setText(currentOilList.get(2).getLabel());
                    TextView _price3 = (TextView) row2.getChildAt(1);
                    _price3.setText(String.valueOf(currentOilList.get(2).getPrice()));
                    break;
                case 3:
                    TextView label4 = (TextView) row2.getChildAt(2);
                    label4.setText(currentOilList.get(3).getLabel());
                    TextView _price4 = (TextView) row2.getChildAt(3);
                    _price4.setText(String.valueOf(currentOilList.get(3).getPrice()));
                    break;
            }
        }
        // The trend is a JSON array whose elements hold a "date" timestamp and a "prices" array of
        // label/price objects.
        OilEntity oilEntity = AirQualityProvider.getInstance().getOil(CityConfig.getCityCode());
        if (oilEntity != null) {
            String trend = oilEntity.getTrend();
            if (!StringUtils.isEmpty(trend)) {
                JSONArray arr = JSON.parseArray(trend);
                List<TrendDay> list = new ArrayList<TrendDay>();
                // Walking from the end reverses the order, so JSON elements [A, B, C] become the
                // list [C, B, A].
                for (int i = arr.size() - 1; i >= 0; i--) {
                    JSONObject obj = arr.getJSONObject(i);
                    TrendDay td = new TrendDay();
                    td.setDate(DateUtils.formatDate(obj.getLongValue("date"))); //时间转换
                    JSONArray array = obj.getJSONArray("prices");
                    List<OilPrice> q = new ArrayList<OilPrice>();
                    for (int m = 0; m < array.size(); m++) {
                        OilPrice oilPrice = new OilPrice();
                        oilPrice.setLabel(array.getJSONObject(m).getString("label"));
                        oilPrice.setPrice(array.getJSONObject(m).getFloatValue("price"));
                        q.add(oilPrice);
                    }
                    td.setPrices(q);
                    list.add(td);
                }
                // datas and the chart are replaced only when a trend string is present; otherwise
                // both keep what they had before.
                datas = list;
                chartLayout.setData(list);

            }

        }
    }

    /**
     * 当选择图表当天的时候， 更新当天油价
     *
     * @param pos
     */
    private void updateSelectOil(int pos) {
        // pos must be a valid index into datas, and layoutOils needs at least as many LinearLayout
        // rows as that day has prices, since price i is written to row i.
        if (datas != null) {
            List<OilPrice> oils = datas.get(pos).getPrices();
            for (int i = 0; i < oils.size(); i++) {
                OilPrice price = oils.get(i);
                LinearLayout row = (LinearLayout) layoutOils.getChildAt(i);
                TextView label = (TextView) row.getChildAt(0);
                // 92# and 93# share the red colour, 95# and 97# share colorHighGrade, 0# gets
                // colorDiesel, and any other label falls back to colorOther.
                if ("90#".equals(price.getLabel())) {
                    label.setTextColor(ChartView.green);
                } else if ("93#".equals(price.getLabel()) || "92#".equals(price.getLabel())) {
                    label.setTextColor(ChartView.red);
                } else if ("97#".equals(price.getLabel()) || "95#".equals(price.getLabel())) {
                    label.setTextColor(ChartView.colorHighGrade);
                } else if ("0#".equals(price.getLabel())) {
                    label.setTextColor(ChartView.colorDiesel);
                } else {
                    label.setTextColor(ChartView.colorOther);
                }
                label.setText(price.getLabel());
                TextView priceLabel = (TextView) row.getChildAt(1);
                priceLabel.setText(String.valueOf(price.getPrice()));
            }
        }
    }
}
