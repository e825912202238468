/*
 * Collects a used-car evaluation request through five collectors: car model, city, registration
 * date, mileage and phone. It checks the input and opens CarEvaluationResultActivity as either a
 * buy or a sell evaluation. onCreate loads the ad, builds the collectors in a fixed order and then
 * restores the last saved input. Later code finds each collector by its position (0 car, 1 city, 2
 * date, 3 mileage, 4 phone), so that order must not change. On destroy the form is rebuilt into a
 * CarInfo and saved to preferences, together with the phone number if it passed validation.
 */
package cn.callalin.rendavik.android.ui.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.android.optimus.lib.collector.CityCollector;
import cn.callalin.android.optimus.lib.collector.Collector;
import cn.callalin.android.optimus.lib.collector.CollectorListener;
import cn.callalin.android.optimus.lib.collector.DateCollector;
import cn.callalin.android.optimus.lib.collector.EditTextCollector;
import cn.callalin.android.optimus.lib.util.KeyboardUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.optimus.lib.views.RepeatStyle;
import cn.callalin.android.optimus.lib.views.TableView;
import cn.callalin.android.optimus.lib.views.TitleBar;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.rendavik.android.log.LogUtils;
import cn.callalin.rendavik.android.model.CarImage;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.ui.CityManager;
import cn.callalin.rendavik.android.ui.sellcar.CarSelectItem;
import cn.callalin.rendavik.android.ui.sellcar.CollectorAdapter;
import cn.callalin.rendavik.android.utils.PhoneUtils;
import cn.callalin.rendavik.android.utils.SerializeUtils;
import cn.callalin.rendavik.android.utils.NumberUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 车辆估价录入信息的Activity
 */
public class CarEvaluationEnterInfoActivity extends CallalinActivity implements View.OnClickListener, CollectorListener, TableView.OnTableCellClickedListener {

    private TitleBar titleBar;
    private AdView adView;
    private TableView tableView;
    /**
     * Holds the five collectors in the order set by initInputItems; every lookup by index in this
     * class depends on that order.
     */
    private CollectorAdapter adapter;

    /**
     * The CarInfo most recently built from the form or restored from preferences; onClick sends it
     * to the result screen.
     */
    private CarInfo carInfo;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimus__car_evaluation_enter_info_activity);

        titleBar = (TitleBar) findViewById(R.id.topbar);
        adView = (AdView) findViewById(R.id.ad);
        tableView = (TableView) findViewById(R.id.car_info);
        findViewById(R.id.buycar_evaluation).setOnClickListener(this);
        findViewById(R.id.sellcar_evaluation).setOnClickListener(this);

        // The ad is loaded before the form is built, and restoreInputInfo must come last because
        // fillFormWithCarInfo reads the adapter created in initInputItems.
        loadAd();

        initInputItems();

        restoreInputInfo();
    }

    private void initInputItems() {

        TimeZone timeZone = TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance(timeZone);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so 1 is added to get a month from 1 to 12
        // for setMaxMonth.
        int month = calendar.get(Calendar.MONTH) + 1;

        CarSelectItem carSelectItem = new CarSelectItem(this, R.layout.optimus__car_evaluation_collector_popup, "选择车型", getSupportFragmentManager());
        carSelectItem.setShowHistory(false);

        CityCollector areaItem = new CityCollector(this, R.layout.optimus__car_evaluation_collector_popup, "所在地区", getSupportFragmentManager());
        areaItem.setShowProvince(false);
        areaItem.setShowDistrict(false);

        DateCollector dateItem = new DateCollector(this, R.layout.optimus__car_evaluation_collector_popup, "上牌时间", getSupportFragmentManager());
        // Registration dates run from ten years before the current year up to the current year and
        // month, so a date in the future cannot be picked.
        dateItem.setMinYear(year - 10);
        dateItem.setMaxYear(year);
        dateItem.setMaxMonth(month);

        EditTextCollector mileageItem = new EditTextCollector(this, R.layout.optimus__car_evaluation_collector_edittext, "行驶里程");
        // Mileage is entered in units of ten thousand kilometres, five characters and two decimals
        // at most, so "12.50" means 125,000 km.
        mileageItem.setMaxLength(5);
        mileageItem.setDecimalDigits(2);
        mileageItem.setUnit("万公里");
        mileageItem.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        EditTextCollector phoneItem = new EditTextCollector(this, R.layout.optimus__car_evaluation_collector_edittext, "联系方式");
        phoneItem.setMaxLength(11);
        phoneItem.setUnit("");
        phoneItem.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneItem.setShowUnit(false);

        int color = Color.parseColor("#363636");
        carSelectItem.setTextColor(color);
        areaItem.setTextColor(color);
        dateItem.setTextColor(color);
        mileageItem.setTextColor(color);
        phoneItem.setTextColor(color);

        carSelectItem.setHint("请选择车型");
        dateItem.setHint("选择上牌时间");
        phoneItem.setHint("请输入您的手机号码");

        // The city defaults to the one CityManager reports; fillFormWithCarInfo replaces it only
        // when the restored CarInfo has a city.
        areaItem.setCityName(CityManager.getInstance().getCityName(this));
        areaItem.setCityCode(CityManager.getInstance().getCityCode(this));

        List<Collector> items = new ArrayList<Collector>();
        items.add(carSelectItem);
        items.add(areaItem);
        items.add(dateItem);
        items.add(mileageItem);
        items.add(phoneItem);

        adapter = new CollectorAdapter(this, items);
        tableView.setAdapter(adapter);
        tableView.setOnTableCellClickedListener(this);

        // Every collector reports changes to onCollectorChanged, which redraws the table.
        for (Collector item : items) {
            item.setListener(this);
        }
    }

    /**
     * Copies a restored CarInfo into the collectors; a null argument leaves the form and the
     * carInfo field unchanged.
     */
    private void fillFormWithCarInfo(CarInfo carInfo) {
        if (carInfo != null) {
            CarSelectItem carSelectItem = (CarSelectItem) adapter.getData().get(0);
            CityCollector areaItem = (CityCollector) adapter.getData().get(1);
            DateCollector dateItem = (DateCollector) adapter.getData().get(2);
            EditTextCollector mileageItem = (EditTextCollector) adapter.getData().get(3);
            EditTextCollector phoneItem = (EditTextCollector) adapter.getData().get(4);

            // IDs are set only when present, so the collector keeps its own value otherwise; names
            // are set even when null.
            if (carInfo.brand != null) {
                carSelectItem.setBrandId(carInfo.brand);
            }
            carSelectItem.setBrandName(carInfo.brandName);
            if (carInfo.series != null) {
                carSelectItem.setSerialId(carInfo.series);
            }
            carSelectItem.setSerialName(carInfo.seriesName);
            if (carInfo.model != null) {
                carSelectItem.setModelId(carInfo.model);
            }
            carSelectItem.setModelName(carInfo.modelName);
            if (carInfo.image != null && carInfo.image.url != null ) {
                carSelectItem.setImageUrl(carInfo.image.url);
            }

            if (carInfo.city != null) {
                areaItem.setCityName(carInfo.cityName);
                areaItem.setCityCode(String.valueOf(carInfo.city));
            }

            dateItem.setDate(carInfo.boardTime);
            if (carInfo.mileage != null) {
                // Mileage is stored in kilometres and shown in units of ten thousand, so 15000
                // becomes "1.50" after formatting to two decimals.
                mileageItem.setText(NumberUtils.formatDecimal(carInfo.mileage / 10000f, 2));
            }

            // The phone comes from the default SharedPreferences key that saveInputInfo writes,
            // not from the serialized CarInfo.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            String s = sp.getString("KEY_USER_PHONE", null);
            if (s != null && !s.equals("")) {
                phoneItem.setText(s);
            }

            adapter.notifyDataSetChanged();

            this.carInfo = carInfo;
        }
    }

    @Override protected void onDestroy() {
        // Saving runs before super.onDestroy; the ad view is then destroyed and its field set to
        // null so it is not used again.
        saveInputInfo();
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Runs through CallalinConfig.execute and rebuilds the CarInfo from the current form, so
     * unsubmitted input is kept as well.
     */
    private void saveInputInfo() {
        CallalinConfig.execute(new Runnable() {

            @Override public void run() {
                // userPhone is only filled in by validateInput, so a phone that was typed but
                // never submitted is not stored.
                if (!TextUtils.isEmpty(userPhone) && PhoneUtils.isValidPhone(userPhone)) {
                    PreferenceManager.getDefaultSharedPreferences(CarEvaluationEnterInfoActivity.this).edit().putString("KEY_USER_PHONE", userPhone).commit();
                }

                buildCarInfoFromForm();
                if (carInfo != null) {
                    // The serialized bytes are stored as a String under the "input_info" key in
                    // "__car_evaluation_prefs"; restoreInputInfo turns them back with getBytes.
                    byte[] bytes = SerializeUtils.serialize(carInfo, true);
                    if (bytes != null) {
                        PreferenceUtils.putString("__car_evaluation_prefs", "input_info", new String(bytes));
                    }
                }
            }
        });
    }

    /**
     * Reads the saved form through CallalinConfig.execute, then posts fillFormWithCarInfo to the
     * UI thread because it changes the adapter and its views.
     */
    private void restoreInputInfo() {
        CallalinConfig.execute(new Runnable() {

            @Override public void run() {
                final String carInfoStr = PreferenceUtils.getString("__car_evaluation_prefs", "input_info", null);
                if (!TextUtils.isEmpty(carInfoStr)) {
                    final CarInfo carInfo = SerializeUtils.deserialize(carInfoStr.getBytes(), CarInfo.CREATOR, true);
                    if (carInfo != null) {
                        ThreadUtils.postOnUiThread(new Runnable() {

                            @Override public void run() {
                                fillFormWithCarInfo(carInfo);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override public String getStatName() {
        return "估价首页";
    }

    private void loadAd() {
        // Sets up a looping ad carousel with gray dots, dots in the app's main colour when
        // selected, 5 dp dots and 1500 ms scrolling; the listener only logs the outcome.
        AdOptions.Builder builder = new AdOptions.Builder(122);
        adView.setForeverLoop(true);
        builder.setAdDotNormalColor(Color.GRAY);
        builder.setAdDotSelectedColor(getResources().getColor(R.color.optimus__main_color));
        builder.setAdDotSizeInDp(5);
        builder.setAdItemScrollDurationMs(1500);

        AdManager.getInstance().loadAd(adView, builder.build(), new AdListener() {

            @Override public void onAdLoaded(List<AdItemHandler> adItemHandler) {
                LogUtils.logd("估价页广告加载成功");
            }

            @Override public void onReceiveError(Throwable error) {
                LogUtils.loge("估价页广告加载不成功", error);
            }

            @Override public void onAdDismiss() {
            }

            @Override public void onLeaveApp() {
            }
        });
    }

    /**
     * Looks up the collector by the clicked row index and lets it handle the click, then hides the
     * soft keyboard after every cell click.
     */
    @Override public void onTableCellClicked(ViewGroup viewGroup, View view, int index, RepeatStyle repeatStyle) {
        Collector item = adapter.getData().get(index);
        item.onCellClicked();
        KeyboardUtils.hideSoftInput(this, viewGroup);
    }

    @Override public void onCollectorChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The last phone read by validateInput; it starts empty and is used by onClick and
     * saveInputInfo.
     */
    private String userPhone = "";

    /**
     * Returns true only when every check passes; on the first failure it shows a toast and returns
     * false, and on success it rebuilds carInfo as a side effect.
     */
    private boolean validateInput() {

        String emptyInputMsg = null;

        List<Collector> items = adapter.getData();
        // Stops at the first collector with no value and uses its label in the message, for
        // example "上牌时间信息不能为空！".
        for (Collector item : items) {
            if (!item.hasValue()) {
                emptyInputMsg = item.getLabel();
                break;
            }
        }

        if (emptyInputMsg != null) {
            ToastUtils.showToast(emptyInputMsg + "信息不能为空！");
            return false;
        }

        EditTextCollector mileageItem = (EditTextCollector) adapter.getData().get(3);
        try {
            String s = mileageItem.getText();

            // An empty string becomes 0, which fails the range check; text that cannot be parsed
            // throws and shows the same toast from the catch block.
            final float mileage = TextUtils.isEmpty(s) ? 0.0f : Float.parseFloat(s);
            // Accepts 0.01 to 100 (100 km to 1,000,000 km); for example 0.005 or 120 is rejected.
            if (mileage > 100.0f || mileage < 0.01f) {
                ToastUtils.showToast("行驶里程需在0.01~100万公里之间!");
                return false;
            }
        } catch (Exception e) {
            ToastUtils.showToast("行驶里程需在0.01~100万公里之间!");
            return false;
        }

        EditTextCollector phoneItem = (EditTextCollector) adapter.getData().get(4);
        try {
            // Stores the phone in the field before checking it, so userPhone can hold an invalid
            // number after a failed check.
            userPhone = phoneItem.getText();

            if (TextUtils.isEmpty(userPhone)) {
                ToastUtils.showToast("您还没有输入手机号码!");
                return false;
            }
            if (!PhoneUtils.isValidPhone(userPhone)) {
                ToastUtils.showToast("请输入正确的电话号码!");
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        buildCarInfoFromForm();

        return true;
    }

    /**
     * Always replaces this.carInfo with a new object, even when a field is empty; the car model
     * values come from collector 0.
     */
    private void buildCarInfoFromForm() {
        CarInfo carInfo = new CarInfo();

        CarSelectItem carSelectItem = (CarSelectItem) adapter.getData().get(0);
        carInfo.brand = carSelectItem.getBrandId();
        carInfo.brandName = carSelectItem.getBrandName();
        carInfo.model = carSelectItem.getModelId();
        carInfo.modelName = carSelectItem.getModelName();
        carInfo.series = carSelectItem.getSerialId();
        carInfo.seriesName = carSelectItem.getSerialName();
        carInfo.year = carSelectItem.getYear();
        carInfo.image = new CarImage();
        carInfo.image.url = carSelectItem.getImageUrl();

        // The city is set only when the collector has a code, and the code is read as an int, so
        // it has to be numeric text.
        if (((CityCollector) adapter.getData().get(1)).getCityCode() != null) {
            carInfo.city = Integer.parseInt(((CityCollector) adapter.getData().get(1)).getCityCode());
            carInfo.cityName = ((CityCollector) adapter.getData().get(1)).getCityName();
        }

        carInfo.boardTime = ((DateCollector) adapter.getData().get(2)).getDate();

        String tmp = ((EditTextCollector) adapter.getData().get(3)).getText();
        if (!TextUtils.isEmpty(tmp)) {
            Double mile = cn.callalin.android.core.utils.NumberUtils.parseDouble(tmp);
            // Converts to kilometres with rounding, for example "2.35" gives 23500; text that
            // NumberUtils cannot parse gives null mileage.
            carInfo.mileage = mile != null ? (int) Math.round(mile * 10000d) : null;
        } else {
            carInfo.mileage = null;
        }

        this.carInfo = carInfo;
    }

    @Override public void onClick(View v) {
        // Both buttons share the same validation and Intent; only the statistics event and the
        // evaluation type differ (1 for buy, 2 for sell).
        if (validateInput()) {
            Intent intent = new Intent(this, CarEvaluationResultActivity.class);
            intent.putExtra("__car_evaluation_car_info", carInfo);
            intent.putExtra("__car_evaluation_car_phone", userPhone);

            int id = v.getId();
            if (id == R.id.buycar_evaluation) {
                StatisticsUtils.onEvent(this, "optimus", "估价-买车估价");
                intent.putExtra("__car_evaluation_type", 1);
                // Both types use request code 1, which onActivityResult checks for.
                startActivityForResult(intent, 1);
            } else if (id == R.id.sellcar_evaluation) {
                StatisticsUtils.onEvent(this, "optimus", "估价-卖车估价");
                intent.putExtra("__car_evaluation_type", 2);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result screen finishes with RESULT_OK and returns data, a copy of that data is
        // passed back to this activity's caller and this screen closes too.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, new Intent(data));
            finish();
        }
    }
}
