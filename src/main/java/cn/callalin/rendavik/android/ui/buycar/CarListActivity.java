/*
 * Hosts a CarListFragment, configured either from a deep-link URI's query parameters or from
 * intent extras set by the two static start helpers. onCreate and onNewIntent both parse the URI
 * first and the extras second, so a filter in the extras replaces one built from the URI. They
 * then push the city, filter, brand-list and tab settings into the fragment and install it in
 * contentView. dispatchTouchEvent lets the fragment claim a touch gesture ahead of the normal view
 * tree.
 */
package cn.callalin.rendavik.android.ui.buycar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.rendavik.android.model.CarFilter;

import java.util.Iterator;
import java.util.Set;

public class CarListActivity extends CallalinActivity {

    private CarFilter carFilter;
    private String cityCode;
    private String cityName;
    private boolean showBrandList;
    /**
     * -1 means no tab was requested; only values above -1 are forwarded to the fragment.
     */
    private int selectTab = -1;

    private CarListFragment listFragment;
    private boolean touchConsumed;

    public static void startWithBrandList(Context context, CarFilter carFilter, boolean showBrandList) {
        Intent intent = new Intent(context, CarListActivity.class);
        intent.putExtra("carFilter", carFilter);
        intent.putExtra("showBrandList", showBrandList);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithTab(Context context, CarFilter carFilter, int selectTab) {
        Intent intent = new Intent(context, CarListActivity.class);
        intent.putExtra("carFilter", carFilter);
        // The tab index goes under its own key, which readExtras reads with -1 as the default when
        // it is absent.
        intent.putExtra("showSelectListFragmentTab", selectTab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimus__car_list_activity);

        Uri uri = getIntent().getData();
        if (uri != null) {
            parseUri(uri);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            readExtras(bundle);
        }

        CarListFragment f = new CarListFragment();
        Bundle args = new Bundle();
        args.putBoolean("__show_left_back", true);
        // City code and name come only from the URI; without one, null is passed for both.
        args.putString("__city_code", cityCode);
        args.putString("__city_name", cityName);
        f.setArguments(args);

        if (carFilter != null) {
            f.setCarFilter(carFilter);
        }

        if (showBrandList) {
            f.openBrandList();
        }

        if (selectTab > -1) {
            f.setSelectTab(selectTab);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentView, f).commit();
        listFragment = f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listFragment == null) {
            return super.dispatchTouchEvent(ev);
        }

        // Each new gesture resets the flag, so a cancel can be sent once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchConsumed = false;
        }

        // When the fragment intercepts, the views below receive a single ACTION_CANCEL built from
        // a copy of the current event, so they drop any pressed or scrolling state. The rest of
        // the gesture is then swallowed by returning true. For example, a down reaches the list,
        // an intercepted move sends one cancel, and later moves go only to the fragment.
        if (listFragment.interceptTouchEvent(ev)) {
            if (!touchConsumed) {
                MotionEvent oldEvent = MotionEvent.obtain(ev);
                oldEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(oldEvent);
                // The copy came from MotionEvent.obtain, so it is recycled here; the original ev
                // stays with the caller.
                oldEvent.recycle();
                touchConsumed = true;
            }
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void readExtras(Bundle bundle) {
        CarFilter cf = bundle.getParcelable("carFilter");
        if (cf != null) {
            carFilter = cf;
        }

        // getBoolean defaults to false, so a missing flag turns the brand list off, including when
        // onNewIntent reads new extras.
        showBrandList = bundle.getBoolean("showBrandList");

        selectTab = bundle.getInt("showSelectListFragmentTab", -1);
    }

    private void parseUri(Uri uri) {
        try {
            cityCode = uri.getQueryParameter("cityCode");
            cityName = uri.getQueryParameter("cityName");

            CarFilter carFilter = new CarFilter();
            Set<String> set = uri.getQueryParameterNames();
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String key = it.next();
                String value = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    // Keys with empty values are skipped, and keys not matched below are ignored.
                    if ("isAuthCar".equals(key)) {
                        // 是否是验证车
                        boolean bool = uri.getBooleanQueryParameter(key, true);
                        carFilter.setType(bool ? 3 : 0);
                    } else if ("brand".equals(key)) {
                        // 品牌
                        carFilter.setCarBrandId(Integer.valueOf(value));
                    } else if ("brandName".equals(key)) {
                        // 品牌名字
                        carFilter.setCarBrandName(value);
                    } else if ("series".equals(key)) {
                        // 车系
                        carFilter.setCarSerial(Integer.valueOf(value));
                    } else if ("seriesName".equals(key)) {
                        // 车系
                        carFilter.setCarSerialName(value);
                    } else if ("minPrice".equals(key)) {
                        // 最少价格
                        carFilter.setMinPrice((int) Math.floor(Double.valueOf(value) / 10000));
                    } else if ("maxPrice".equals(key)) {
                        // 最多价格
                        carFilter.setMaxPrice((int) Math.ceil(Double.valueOf(value) / 10000));
                    } else if ("label".equals(key)) {
                        // 标签
                        int labelValue = NumberUtils.parseInt(value, 0);
                        carFilter.setLabel(CarFilter.LABEL_OPTIONS.getNameByValue(labelValue));
                    }

                }
            }
            // The filter is stored only after every key has parsed. On any exception the field
            // keeps its earlier value and the activity finishes.
            this.carFilter = carFilter;
        } catch (Exception e) {
            // 解析出错时直接关闭页面
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent for the parsing below.
        setIntent(intent);

        Uri uri = getIntent().getData();
        if (uri != null) {
            parseUri(uri);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            readExtras(bundle);
        }

        // An existing fragment is reused; its filter and brand-list flag are updated and it is
        // replaced into contentView again.
        if (listFragment == null) {
            listFragment = new CarListFragment();
            Bundle args = new Bundle();
            args.putBoolean("__show_left_back", true);
            args.putString("__city_code", cityCode);
            args.putString("__city_name", cityName);
            listFragment.setArguments(args);
        }
        if (carFilter != null) {
            listFragment.setCarFilter(carFilter);
        }

        if (showBrandList) {
            listFragment.openBrandList();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentView, listFragment).commit();

    }

    @Override
    public String getStatName() {
        return "车辆列表页";
    }

}
