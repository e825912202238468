/*
 * Builds and sends user behavior statistics events. onResume starts an EventTimer keyed by the
 * provider's stat name; onPause stops it and reports a page event with the measured duration under
 * the page event id. Every other event goes out under the general event id with duration 0. Each
 * specific method gathers its fields in a PropertiesBuilder and funnels into onEvent. onEvent
 * nests them as version, page and event maps, wraps the result under "bitauto", sends it to
 * StatisticsUtils and logs it.
 */
package cn.callalin.bitauto.userbehavior;

import android.os.Bundle;
import android.util.Log;

import cn.callalin.android.core.stat.oort.g.EventTimer;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public final class StatisticsUserBehaviorUtils {

    /**
     * getStatisticsKeyPropertiesFromArgs writes the same key as the literal "seriesId".
     */
    public static final String SERIES_ID = "seriesId";
    public static final String MODEL_ID = "modelId";

    /**
     * Serves both as the event id for page-duration events and as the EventTimer category, so
     * starting and stopping a timer must use this same id.
     */
    private static final String EVENT_ID_PAGE = "bitauto_new_page";
    /**
     * Event id for every non-page event, and also the log tag.
     */
    private static final String EVENT_ID = "bitauto_new";

    /**
     * Written under "version" into every payload built here.
     */
    private static final int BEHAVIOR_VERSION = 1;

    // event logs go to the error level when this is Log.ERROR, otherwise to info
    public static int logLevel = Log.INFO;

    private StatisticsUserBehaviorUtils() {
    }

    /**
     * The timer key is the provider's stat name, so two providers with the same name share one
     * timer.
     */
    public static void onResume(UserBehaviorStatProvider statProvider) {
        EventTimer.start(EVENT_ID_PAGE, statProvider.getStatName());
        log(statProvider.getStatName() + ": start", null);
    }

    public static void onPause(UserBehaviorStatProvider statProvider) {
        // Stops the timer started by onResume and reports its duration, so getStatName must return
        // the same value it returned at resume.
        onEventPage(statProvider, EventTimer.stop(EVENT_ID_PAGE, statProvider.getStatName()).getDuration());
    }

    /**
     * The back-key and top-left-back events differ only in the backType string passed to
     * onEventBack.
     */
    public static void onEventPressBack(UserBehaviorStatProvider statProvider) {
        onEventBack(statProvider, "点击返回键");
    }

    public static void onEventClickBack(UserBehaviorStatProvider statProvider) {
        onEventBack(statProvider, "点击左上角返回");
    }

    /**
     * backType is added with put, not putIfNotEmpty, so it is always present, even as null.
     */
    public static void onEventBack(UserBehaviorStatProvider statProvider, String backType) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.put("backType", backType);

        onEvent(statProvider, "点击返回", builder.buildProperties());
    }

    /**
     * The section goes into the page map, and brandId goes into the event map only when it is
     * positive.
     */
    public static void onEventClickBrand(UserBehaviorStatProvider statProvider, String section, int brandId) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero("brandId", brandId);

        onEvent(statProvider, "点击品牌", section, builder.buildProperties());
    }

    public static void onEventSelectBrand(UserBehaviorStatProvider statProvider, int brandId) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero("brandId", brandId);

        onEvent(statProvider, "选择品牌", builder.buildProperties());
    }

    public static void onEventClickEscBrand(UserBehaviorStatProvider statProvider, int brandId) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero("brandId", brandId);

        onEvent(statProvider, "点击二手车品牌", builder.buildProperties());
    }

    /**
     * These overloads supply defaults: a missing section becomes null and the default event name
     * is the click-series one. All of them end in onEventClickWithSeriesId.
     */
    public static void onEventClickSeries(UserBehaviorStatProvider statProvider, int serialId) {
        onEventClickSeries(statProvider, null, serialId);
    }

    public static void onEventClickSeries(UserBehaviorStatProvider statProvider, String section, int serialId) {
        onEventClickSeries(statProvider, "点击车系", section, serialId);
    }

    public static void onEventClickSeries(UserBehaviorStatProvider statProvider, String eventName, String section, int serialId) {
        onEventClickWithSeriesId(statProvider, eventName, section, serialId);
    }

    public static void onEventClickWithSeriesId(UserBehaviorStatProvider statProvider, String eventName, int serialId) {
        onEventClickWithSeriesId(statProvider, eventName, null, serialId);
    }

    private static void onEventClickWithSeriesId(UserBehaviorStatProvider statProvider, String eventName, String section, int serialId) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero(SERIES_ID, serialId);

        onEvent(statProvider, eventName, section, builder.buildProperties());
    }

    public static void onEventSelectSeries(UserBehaviorStatProvider statProvider, int serialId) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero(SERIES_ID, serialId);

        onEvent(statProvider, "选择车系", builder.buildProperties());
    }

    /**
     * With no event properties, onEvent leaves out the event map entirely.
     */
    public static void onEventClickEscSeries(UserBehaviorStatProvider statProvider, String section) {
        onEvent(statProvider, "点击二手车车系", section, null);
    }

    public static void onEventClickModel(UserBehaviorStatProvider statProvider, int modelId) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero(MODEL_ID, modelId);

        onEvent(statProvider, "点击车型", builder.buildProperties());
    }

    public static void onEventSelectModel(UserBehaviorStatProvider statProvider, int modelId) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero(MODEL_ID, modelId);

        onEvent(statProvider, "选择车型", builder.buildProperties());
    }

    public static void onEventClickInquiryWithSection(UserBehaviorStatProvider statProvider, String section, OrderType orderType, int serialId, int modelId) {
        onEventClickInquiry(statProvider, "点击询底价", section, orderType, serialId, modelId);
    }

    public static void onEventClickInquiry(UserBehaviorStatProvider statProvider, String eventName, OrderType orderType, int serialId, int modelId) {
        onEventClickInquiry(statProvider, eventName, null, orderType, serialId, modelId);
    }

    /**
     * orderType.getId() is added unconditionally, so a null orderType throws here. The series and
     * model ids are dropped when they are not positive.
     */
    private static void onEventClickInquiry(UserBehaviorStatProvider statProvider, String eventName, String section, OrderType orderType, int serialId, int modelId) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.put("orderType", orderType.getId());
        builder.putIfGtZero(SERIES_ID, serialId);
        builder.putIfGtZero(MODEL_ID, modelId);

        onEvent(statProvider, eventName, section, builder.buildProperties());
    }

    /**
     * Reuses the inquiry payload with the dealer event name and no section.
     */
    public static void onEventClickDealer(UserBehaviorStatProvider statProvider, OrderType orderType, int serialId, int modelId) {
        onEventClickInquiry(statProvider, "点击经销商", null, orderType, serialId, modelId);
    }

    /**
     * Unlike inquiry events, orderType is added only when its id is positive. The section goes
     * into the event map as "eventDetail" rather than into the page map.
     */
    public static void onEventSubmitOrder(UserBehaviorStatProvider statProvider,
                                          String section,
                                          OrderType orderType,
                                          String paramUUID,
                                          List<Order> orders) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero("orderType", orderType.getId());
        builder.putIfNotEmpty("orderId", paramUUID);
        // Utils.getSerialOrCarIdSingle is called with true for the value stored as seriesId and
        // with false for the value stored as modelId.
        builder.putIfGtZero(SERIES_ID, Utils.getSerialOrCarIdSingle(orders, true));
        builder.putIfGtZero(MODEL_ID, Utils.getSerialOrCarIdSingle(orders, false));
        builder.putIfNotEmpty("eventDetail", section);

        onEvent(statProvider, "线索提交", builder.buildProperties());
    }

    public static void onEventClickEsc(UserBehaviorStatProvider statProvider) {
        onEvent(statProvider, "点击二手车");
    }

    public static void onEventClickEscMore(UserBehaviorStatProvider statProvider, String section) {
        onEvent(statProvider, "点击二手车更多", section, null);
    }

    public static void onEventClickAd(UserBehaviorStatProvider statProvider, String section, String adUrl) {
        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfNotEmpty("url", adUrl);

        onEvent(statProvider, "点击广告", section, builder.buildProperties());
    }

    public static void onEvent(UserBehaviorStatProvider statProvider, String eventName) {
        onEvent(statProvider, eventName, null);
    }

    public static void onEvent(UserBehaviorStatProvider statProvider, String eventName, Map<String, Object> properties) {
        onEvent(statProvider, eventName, null, properties);
    }

    /**
     * Example: stat name "Home", section "top" and properties {seriesId=12} give {version=1,
     * page={name=Home, section=top, plus the provider's key properties}, event={seriesId=12}}.
     * onEventInternal then sends this wrapped as {bitauto={...}}.
     */
    public static void onEvent(UserBehaviorStatProvider statProvider, String eventName, String section, Map<String, Object> properties) {
        // generate properties
        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();

        // add behavior version
        propertiesBuilder.put("version", BEHAVIOR_VERSION);

        // add page
        PropertiesBuilder pageBuilder = new PropertiesBuilder();
        // With a null provider the page map stays null, and putIfNotEmpty then leaves the "page"
        // key out.
        if (null != statProvider) {
            pageBuilder.put("name", statProvider.getStatName());

            if (StringUtils.isNotEmpty(section)) {
                pageBuilder.put("section", section);
            }

            // Key properties are added after name and section, so a key property named "name" or
            // "section" overwrites them.
            pageBuilder.putAll(statProvider.getStatisticsKeyProperties());
        }

        propertiesBuilder.putIfNotEmpty("page", pageBuilder.buildProperties());

        // add event
        PropertiesBuilder eventBuilder = new PropertiesBuilder();
        // The caller's entries are copied into a fresh map, so the caller's own map is not nested
        // into the payload.
        if (CollectionUtils.isNotEmptyMap(properties)) {
            eventBuilder.putAll(properties);
        }

        propertiesBuilder.putIfNotEmpty("event", eventBuilder.buildProperties());

        onEventInternal(eventName, propertiesBuilder.buildProperties());
    }

    /**
     * Page events carry no section and no event map. Unlike onEvent, this method dereferences
     * statProvider without a null check.
     */
    private static void onEventPage(UserBehaviorStatProvider statProvider, long duration) {
        // generate properties
        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();

        // add behavior version
        propertiesBuilder.put("version", BEHAVIOR_VERSION);

        // add page
        PropertiesBuilder pageBuilder = new PropertiesBuilder();
        pageBuilder.put("name", statProvider.getStatName());
        pageBuilder.putAll(statProvider.getStatisticsKeyProperties());

        propertiesBuilder.putIfNotEmpty("page", pageBuilder.buildProperties());

        // The stat name serves as the event name here, paired with the page event id and the
        // measured duration.
        onEventInternal(EVENT_ID_PAGE, statProvider.getStatName(), propertiesBuilder.buildProperties(), duration);
    }

    private static void onEventInternal(String eventName, Map<String, Object> properties) {
        onEventInternal(EVENT_ID, eventName, properties, 0);
    }

    /**
     * Both callers always put "version", so in practice the "bitauto" wrapper is always present.
     */
    private static void onEventInternal(String eventId, String eventName, Map<String, Object> properties, long duration) {
        PropertiesBuilder builder = new PropertiesBuilder();
        if (CollectionUtils.isNotEmptyMap(properties)) {
            builder.put("bitauto", properties);
        }

        StatisticsUtils.onEvent(eventId, eventName, builder.buildProperties(), duration);
        // Logs the unwrapped properties, not the "bitauto" wrapper that was sent.
        log(eventName, properties);
    }

    /**
     * Maps the Bundle ints "serial_id" and "model_id" to seriesId and modelId, skipping missing or
     * non-positive ids. A null bundle, or a bundle with neither id, yields null.
     */
    public static Map<String, Object> getStatisticsKeyPropertiesFromArgs(Bundle arguments) {
        return null == arguments ? null : new PropertiesBuilder()
                .putIfGtZero("seriesId", arguments.containsKey("serial_id") ? arguments.getInt("serial_id") : 0)
                .putIfGtZero("modelId", arguments.containsKey("model_id") ? arguments.getInt("model_id") : 0)
                .buildProperties();
    }

    /**
     * Any logLevel other than Log.ERROR logs at info level, and the properties are serialized with
     * fastjson only when they are non-empty.
     */
    private static void log(String eventName, Map<String, Object> properties) {
        if (logLevel == Log.ERROR) {
            Logger.e(EVENT_ID, eventName + (CollectionUtils.isEmptyMap(properties) ? "" : (": " + ((JSONObject) JSON.toJSON(properties)).toJSONString())));
        } else {
            Logger.i(EVENT_ID, eventName + (CollectionUtils.isEmptyMap(properties) ? "" : (": " + ((JSONObject) JSON.toJSON(properties)).toJSONString())));
        }
    }

}
