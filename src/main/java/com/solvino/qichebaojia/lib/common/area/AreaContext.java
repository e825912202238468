/*
 * Keeps the user's selected area (a code and a name) in the user-info preference store and tells
 * observers when it changes. Each getter reads the preference store again on every call, so no
 * value is cached here. setCurrArea passes the area to CityManager, saves the name and then saves
 * the code. Only the code setter marks the object changed and posts notifyObservers to the UI
 * thread, so the name is written before any notification is queued. Static helpers remove a
 * trailing 市 or 省 from names, and build and launch the city picker from an Activity or Fragment to
 * wait for a result.
 */
package com.solvino.qichebaojia.lib.common.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import cn.callalin.rendavik.android.ui.CityManager;

import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

import java.util.Observable;

public class AreaContext extends Observable {
    private static final String DEFAULT_AREA_CODE = "000000";
    private static final String DEFAULT_AREA_NAME = "全国";
    /**
     * Created by getInstance on its first call and then shared by every later caller.
     */
    private static AreaContext instance;

    public static AreaContext getInstance() {
        if(instance == null) {
            instance = new AreaContext();
        }
        return instance;
    }

    public AreaContext() {
        // Builds from the stored area and passes it to the used-car pages' CityManager; a fresh install with no stored
        // values passes whatever the preference store returns.
        CityManager.getInstance().updateCity(getCurrAreaCode(), getCurrAreaName());
    }

    /**
     * Writes the nationwide defaults to the preference store only; CityManager is not updated and
     * observers are not notified.
     */
    public void initDefault() {
        PreferencePriceUtil.getUserInfoPrefs().edit().bjAreaCode()
                .put(DEFAULT_AREA_CODE).apply();
        PreferencePriceUtil.getUserInfoPrefs().edit().bjAreaName()
                .put(DEFAULT_AREA_NAME).apply();
    }

    /**
     * The name is saved before the code because the code setter queues the notification, so
     * observers read a name that has already been written.
     */
    public void setCurrArea(final String areaCode, final String areaName) {
        CityManager.getInstance().updateCity(areaCode, areaName);
        setCurrAreaName(areaName);
        setCurrAreaCode(areaCode);
    }

    public String getCurrAreaCode() {
        return PreferencePriceUtil.getUserInfoPrefs().bjAreaCode().get();
    }

    public void setCurrAreaCode(String code) {
        PreferencePriceUtil.getUserInfoPrefs().edit().bjAreaCode().put(code).apply();
        // Observable.notifyObservers does nothing unless the changed flag is set. Posting to the
        // UI thread runs observers on the main thread whichever thread calls this.
        setChanged();
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyObservers();
            }
        });
    }

    public String getCurrAreaName() {
        return PreferencePriceUtil.getUserInfoPrefs().bjAreaName().get();
    }

    public void setCurrAreaName(String name) {
        PreferencePriceUtil.getUserInfoPrefs().edit().bjAreaName().put(name).apply();
    }

    /**
     * 获取省份
     */
    public static String getProvinceName(String name) {
        // Only one suffix is removed, and 市 is checked first. Because of endsWith, lastIndexOf
        // lands on the last character, so "广东省" becomes "广东" and "北京市" becomes "北京".
        if (name.endsWith("市")) {
            int index = name.lastIndexOf("市");
            name = name.substring(0, index);
        } else if (name.endsWith("省")) {
            int index = name.lastIndexOf("省");
            name = name.substring(0, index);
        }
        return name;
    }

    /**
     * 获取城市名称
     */
    public static String getCityName(String name) {
        // Null or empty input is returned unchanged. Only 市 is removed, so "上海市" becomes "上海"
        // while "湖北省" stays as it is.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        if (name.endsWith("市")) {
            int index = name.lastIndexOf("市");
            name = name.substring(0, index);
        }
        return name;
    }

    /**
     * Turns the location dialog off and the location panel and recent cities on, and does not
     * limit the picker to cities. The caller decides whether the whole-country and whole-province
     * entries appear.
     */
    private static Intent buildStartSelectCityActivityIntent(Context activity, boolean showAllCity, boolean showAllProvince) {
        Intent intent = new Intent(activity, SelectCityStartupActivity.class);
        intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false);
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", showAllCity);
        intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", showAllProvince);
        intent.putExtra("EXTRA_ONLY_SHOW_CITY", false);
        intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", true);
        intent.putExtra("EXTRA_SHOW_RECENT_CITIES", true);
        return intent;
    }

    /**
     * When returnValue is false, requestCode is ignored. Every public overload passes true.
     */
    private static void startSelectCityActivity(Activity activity, boolean showAllCity, boolean showAllProvince, boolean returnValue, int requestCode) {
        Intent intent = buildStartSelectCityActivityIntent(activity, showAllCity, showAllProvince);
        if (returnValue) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Starting from the Fragment sends the result to that fragment's onActivityResult, and its
     * context is used to build the intent.
     */
    private static void startSelectCityActivity(Fragment fragmentWrapper, boolean showAllCity, boolean showAllProvince, boolean returnValue, int requestCode) {
        Intent intent = buildStartSelectCityActivityIntent(fragmentWrapper.getContext(), showAllCity, showAllProvince);
        if (returnValue) {
            fragmentWrapper.startActivityForResult(intent, requestCode);
        } else {
            fragmentWrapper.startActivity(intent);
        }
    }

    /**
     * These default overloads show both the whole-country and the whole-province entries.
     */
    public static void startSelectCityActivityForResult(Activity activity, int requestCode) {
        startSelectCityActivity(activity, true, true, true, requestCode);
    }

    public static void startSelectCityActivityForResult(Activity activity, boolean showAllCity, boolean showAllProvince, int requestCode) {
        startSelectCityActivity(activity, showAllCity, showAllProvince, true, requestCode);
    }

    public static void startSelectCityActivityForResult(Fragment fragmentWrapper, int requestCode) {
        startSelectCityActivity(fragmentWrapper, true, true, true, requestCode);
    }

    public static void startSelectCityActivityForResult(Fragment fragmentWrapper, boolean showAllCity, boolean showAllProvince, int requestCode) {
        startSelectCityActivity(fragmentWrapper, showAllCity, showAllProvince, true, requestCode);
    }
}
