/*
 * Persists the app's settings, flags, timestamps and small cached records in one SharedPreferences
 * store named wz_config, which every method reaches through prefs(). The store is created lazily
 * by the nested holder class on first use, and init() lets a background thread trigger that load
 * early. Generic get and put methods take any key, while dedicated methods use fixed keys or build
 * per-car keys by joining a prefix with a car number or type. Writes go through apply(), so later
 * reads in the same process see the new value at once while the disk write finishes in the
 * background.
 */
package cn.callalin.calmetec.utils;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.annotation.VipStatus;
import cn.callalin.calmetec.entity.SloganModel;
import cn.callalin.calmetec.entity.VehicleEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import vehicle.VehicleManager;

public class CalmetecPrefs {
    private static final String TAG = "PreferenceUtils";
    private static final String ADD_CAR_PICTURE_POP_KEY = "key_add_car_picture_pop";
    private static final String RECENT_QUERY_CAR_INFO_KEY = "key_recent_query_car_info";
    private static final String LAST_HIDE_BUY_CAR_FLAG_TIME_KEY = "key_last_hide_buy_car_flag_time";
    private static final String LAST_CUSTOM_ADVERT_KEY = "key_last_custom_advert";
    private static final String CUSTOM_ADVERT_SHOWN_COUNT_KEY = "key_custom_advert_shown_count";
    private static final String LAST_FLOAT_ADVERT_KEY = "key_last_float_advert";
    // 是否弹出权限引导对话框
    private static final String SHOW_PERMISSION_GUIDE_DIALOG_KEY = "key_show_permission_guide_dialog";
    private static final String HEART_BEAT_INTERVAL_KEY = "key_heart_beat_internal";
    private static final String CALMETEC_BANNER_UNI_ID_KEY = "key_calmetec_banner_uni_id";
    // 摄像头是否被永久禁止访问
    private static final String CAMERA_FORBID_FOREVER_KEY = "key_camera_forbid_forever";
    private static final String HOME_TAB4_KEY = "key_home_tab4";

    /**
     * Public so callers can use these keys with the generic get and put methods.
     */
    public static final String WZ_HAS_ADDED_SHORTCUT_KEY = "wz_has_added_shortcut";
    public static final String VIP_STATUS_KEY = "vip_status";
    public static final String VIP_EXPIRE_DATE_KEY = "vip_expire_data";
    public static final String SEARCH_HISTORY_KEY = "search_history";
    private static final String WZ_GLOBAL_CITY_KEY = "wz_global_city";
    /**
     * Combined with a car id and type in putNewCarSaved; for carId 12 and carType 02 the key
     * becomes save_new_car_12_02.
     */
    private static final String NEW_CAR_SAVE_PREFIX = "save_new_car_";
    private static final String EDIT_NEW_CAR_ALARM_KEY = "edit_new_car_alarm";
    private static final String EDIT_NEW_CAR_ALARM_INTERVAL_KEY = "edit_new_car_alarm_interval";
    private static final String INSURANCE_REMIND_DATE_KEY = "insurance_remind_date_new";
    private static final String INSPECTION_REMIND_DATE_KEY = "inspection_remind_date_new";
    private static final String CAR_MANAGER_DOT_KEY = "car_manager_dot";
    private static final String FIRST_CAR_VERIFY_KEY = "first_car_verify";
    private static final String LAST_CAR_VERIFY_KEY = "last_car_verify";
    private static final String CAR_VERIFIED_KEY = "car_verified";
    private static final String USER_PRAISE_KEY = "user_praise";
    /**
     * Prefixes for per-car reminder times: the car number is appended directly after the prefix,
     * so each car keeps its own long value.
     */
    private static final String CAR_INSURANCE_PREFIX = "car_insurance_";
    private static final String CAR_ANNUAL_INSPECTION_PREFIX = "car_annual_inspection_";
    private static final String AUTO_CODING_KEY = "auto_coding";
    private static final String CAR_SINGLE_CITY_QUERY_KEY = "car_single_city_query";
    private static final String SYNC_DEVICE_CARS_TAG_KEY = "sync_device_cars_tag";
    private static final String QUERY_122_USER_INFO_KEY = "query_122_user_info";
    private static final String SHOW_CAR_GOODS_RED_HOT_KEY = "key_show_car_goods_red_hot";
    private static final String PTR_SLOGAN_KEY = "key_ptr_slogan";
    // 已处理违章记录
    private static final String TREATED_CALMETEC_RECORD_KEY = "key_treated_calmetec_record";
    // 是否显示添加车辆对话框
    private static final String SHOW_ADD_CAR_DIALOG_KEY = "key_show_add_car_dialog";

    /**
     * Reading prefs() forces the holder class to load the store; doing it off the main thread
     * keeps that first load from blocking the UI, and on the main thread the load is left to the
     * first real use.
     */
    public static void init(){
        // 不在主线程时预先加载配置
        if(!ThreadUtils.isMainThread()){
            prefs();
        }
    }

    /**
     * Every method reaches the store here, so the holder class is initialized once on the first
     * call, with thread-safe class initialization guaranteed by the JVM.
     */
    private static SharedPreferences prefs(){
        return ConfigHolder.CONFIG_PREFS;
    }

    public static String getString(String key, String defValue){
        return prefs().getString(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs().getStringSet(key, defValue);
    }

    public static int getInt(String key, int defValue){
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue){
        return prefs().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue){
        return prefs().getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue){
        return prefs().getBoolean(key, defValue);
    }

    /**
     * True only when the key was stored, which tells a stored value equal to a default apart from
     * an absent one.
     */
    public static boolean contains(String key){
        return prefs().contains(key);
    }

    /**
     * Each put opens its own editor and applies it, so a sequence of puts makes separate writes;
     * use one editor, as setNewCarAlarm does, when values must change together.
     */
    public static void putString(String key, String value){
        prefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value){
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value){
        prefs().edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value){
        prefs().edit().putFloat(key, value).apply();
    }

    public static void putBoolean(String key, boolean value){
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key){
        prefs().edit().remove(key).apply();
    }

    // 是否保存过新车
    public static void putNewCarSaved(String carId, String carType, boolean saved){
        prefs().edit().putBoolean(NEW_CAR_SAVE_PREFIX + carId + "_" + carType, saved).apply();
    }

    /**
     * Stores the current time in milliseconds under prefix-suffix; read it back with getLong using
     * the same joined key.
     */
    public static void putPairTimestamp(String prefix, String suffix) {
        long timestamp = System.currentTimeMillis();
        prefs().edit().putLong(prefix + "-" + suffix, timestamp).apply();
    }

    public static void setGlobalCity(String city) {
        prefs().edit().putString(WZ_GLOBAL_CITY_KEY, city).apply();
    }

    public static String getCity() {
        // Null when no city was ever set.
        return prefs().getString(WZ_GLOBAL_CITY_KEY,null);
    }


// ------------- shared prefs holder ------------------
    private static final class ConfigHolder{
        /**
         * Kept in a nested class so the store is opened only when prefs() first touches this
         * field, not when CalmetecPrefs itself loads.
         */
        private static SharedPreferences CONFIG_PREFS = PreferenceUtils.getSharedPreferences("wz_config");
    }

    public static void setNewCarAlarm(long alarmInterval){
        // Both values go into one editor and one apply, so the start time and the interval are
        // replaced together.
        SharedPreferences.Editor editor = prefs().edit();
        editor.putLong(EDIT_NEW_CAR_ALARM_KEY, System.currentTimeMillis());
        editor.putLong(EDIT_NEW_CAR_ALARM_INTERVAL_KEY, alarmInterval);
        editor.apply();
    }

    public static long getNewCarAlarmTime(){
        return prefs().getLong(EDIT_NEW_CAR_ALARM_KEY, 0);
    }

    public static long getNewCarAlarmInterval(){
        return prefs().getLong(EDIT_NEW_CAR_ALARM_INTERVAL_KEY, 0);
    }

    /**
     * A zero start time is what isNewCarAlarmActive treats as no alarm, so this disables the alarm
     * without removing the keys.
     */
    public static void clearNewCarAlarm(){
        prefs().edit()
                .putLong(EDIT_NEW_CAR_ALARM_KEY, 0)
                .putLong(EDIT_NEW_CAR_ALARM_INTERVAL_KEY, 0)
                .apply();
    }

    /**
     * 获取闹钟设置的提醒时间，并且要在该时间大于当前时间的时候才有效，否则则认为该条记录无效，注意！！
     * @return if the alarm interval is active(true), otherwise (false)
     */
    public static boolean isNewCarAlarmActive(){
        long prefsAlarmTime = prefs().getLong(EDIT_NEW_CAR_ALARM_KEY, 0);
        if(prefsAlarmTime == 0){
            return false;
        }
        long prefsInterval = prefs().getLong(EDIT_NEW_CAR_ALARM_INTERVAL_KEY, 0);
        // The interval is stored in minutes and converted to milliseconds here; a start time T
        // with interval 30 stays active until T + 1,800,000 ms.
        prefsInterval *= 60 * 1000;

        long activeTime = prefsAlarmTime + prefsInterval;
        return activeTime > System.currentTimeMillis();
    }

    /**
     * 获取当前闹钟的间隔时间，如果当前的闹钟不可用，则返回0 （单位：分钟）
     */
    public static long getActiveAlarmInterval(){
        if(isNewCarAlarmActive()){
            // Returns the stored minutes, not the milliseconds computed inside
            // isNewCarAlarmActive.
            return prefs().getLong(EDIT_NEW_CAR_ALARM_INTERVAL_KEY, 0);
        }
        return 0;
    }

    /**
     * 获得保险提醒日期
     */
    public static long getInsuranceRemindDate(){
        return prefs().getLong(INSURANCE_REMIND_DATE_KEY, 0);
    }

    /**
     * 保存保险提醒日期
     */
    public static void saveInsuranceRemindDate(){
        // Stores the value of DateUtils.getCurrentDayIndex() rather than milliseconds, so
        // comparisons with it must use the same day index.
        prefs().edit().putLong(INSURANCE_REMIND_DATE_KEY, DateUtils.getCurrentDayIndex()).apply();
    }

    /**
     * 获得年检提醒日期
     */
    public static long getInspectionRemindDate(){
        return prefs().getLong(INSPECTION_REMIND_DATE_KEY, 0);
    }

    /**
     * 保存年检提醒日期
     */
    public static void saveInspectionRemindDate(){
        // Same kind of day-index value as saveInsuranceRemindDate, under its own key.
        prefs().edit().putLong(INSPECTION_REMIND_DATE_KEY, DateUtils.getCurrentDayIndex()).apply();
    }

    /**
     * 获取车况管家入口是否有小红点
     */
    public static boolean isCarManagerDot(){
        // Defaults to true, so the dot shows until clearCarManagerDot writes false.
        return prefs().getBoolean(CAR_MANAGER_DOT_KEY, true);
    }

    /**
     * 清除车况管家入口小红点标记
     */
    public static void clearCarManagerDot(){
        prefs().edit().putBoolean(CAR_MANAGER_DOT_KEY, false).apply();
    }

    /**
     * 获取第一辆车的校验时间
     */
    public static long getFirstSolleRaTime() {
        // The first call finds no value, stores the current time and still returns 0; later calls
        // return that stored time.
        long time = prefs().getLong(FIRST_CAR_VERIFY_KEY, 0);
        if (time == 0) {
            saveFirstSolleRaTime();
        }
        return time;
    }

    private static void saveFirstSolleRaTime() {
        prefs().edit().putLong(FIRST_CAR_VERIFY_KEY, System.currentTimeMillis()).apply();
    }

    /**
     * 获取上次对车辆校验的时间
     */
    public static long getLastSolleRaTime() {
        return prefs().getLong(LAST_CAR_VERIFY_KEY, 0);
    }

    /**
     * 保存上次校验的时间
     */
    public static void saveLastSolleRaTime() {
        prefs().edit().putLong(LAST_CAR_VERIFY_KEY, System.currentTimeMillis()).apply();
    }

    /**
     * 车已通过车主认证
     */
    public static boolean isCarVerified() {
        return prefs().getBoolean(CAR_VERIFIED_KEY, false);
    }
    /**
     * 设置车是否通过车辆认证
     */
    public static void setCarVerified(boolean verified) {
        prefs().edit().putBoolean(CAR_VERIFIED_KEY, verified).apply();
    }

    /**
     * 获得用户的赞数量
     */
    public static long getUserPraise() {
        return prefs().getLong(USER_PRAISE_KEY, 0);
    }

    /**
     * 设置用户赞数量
     */
    public static void setUserPraise(long praise) {
        prefs().edit().putLong(USER_PRAISE_KEY, praise).apply();
    }

    /**
     * 设置车险提醒
     */
    public static void setCarInsuranceRemind(String carNo, long time) {
        prefs().edit().putLong(CAR_INSURANCE_PREFIX + carNo, time).apply();
    }

    /**
     * 获取车险提醒
     */
    public static long getCarInsuranceRemind(String carNo) {
        // 0 when no reminder was set for this car number.
        return prefs().getLong(CAR_INSURANCE_PREFIX + carNo, 0);
    }

    /**
     * 设置年检提醒
     */
    public static void setAnnualInspectionRemind(String carNo, long time) {
        prefs().edit().putLong(CAR_ANNUAL_INSPECTION_PREFIX + carNo, time).apply();
    }

    /**
     * 获取年检提醒
     */
    public static long getAnnualInspectionRemind(String carNo) {
        // 0 when no reminder was set for this car number.
        return prefs().getLong(CAR_ANNUAL_INSPECTION_PREFIX + carNo, 0);
    }

    /**
     * 取得app的string配置值
     */
    public static String getPrefString(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * 设置app的string配置值
     */
    public static void putPrefString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * 设置auto_coding标记
     */
    public static void setAutoCoding(boolean autoCoding) {
        prefs().edit().putBoolean(AUTO_CODING_KEY, autoCoding).apply();
    }

    /**
     * 获取auto_coding标记
     */
    public static boolean isAutoCoding() {
        return prefs().getBoolean(AUTO_CODING_KEY, false);
    }

    /**
     * 取得当前车辆的单城市查询标志
     */
    public static boolean isSingleCityQuery() {
        // Defaults to true when never set.
        return prefs().getBoolean(CAR_SINGLE_CITY_QUERY_KEY, true);
    }

    /**
     * 设置当前车辆的单城市查询标志
     */
    public static void setSingleCityQuery(boolean singleCityQuery) {
        prefs().edit().putBoolean(CAR_SINGLE_CITY_QUERY_KEY, singleCityQuery).apply();
    }

    /**
     * 取得设备车辆同步成功标记
     */
    public static boolean isDeviceCarsSynced() {
        return prefs().getBoolean(SYNC_DEVICE_CARS_TAG_KEY, false);
    }

    /**
     * 设置设备车辆同步成功标记
     */
    public static void markDeviceCarsSynced() {
        prefs().edit().putBoolean(SYNC_DEVICE_CARS_TAG_KEY, true).apply();
    }

    /**
     * 保存查询122违章要的用户信息
     */
    public static void saveQuery122UserInfo(String carNo, String carType,
            String trackNo, String cellphone, String cacheKey){
        // Joins the fields with | in the order carType, trackNo, cellphone, cacheKey under a key
        // ending in _ plus the car number; carType 02, trackNo 1234, cellphone 555 and cacheKey k
        // give 02|1234|555|k. A null field is written as the text null by String.format.
        String userInfo = String.format(Locale.getDefault(),
                "%s|%s|%s|%s", carType, trackNo, cellphone, cacheKey);
        prefs().edit().putString(QUERY_122_USER_INFO_KEY + "_" + carNo, userInfo).apply();
    }

    public static String getQuery122UserInfo(String carNo) {
        // Returns the joined string from saveQuery122UserInfo, or null when none is stored for
        // this car.
        return prefs().getString(QUERY_122_USER_INFO_KEY + "_" + carNo, null);
    }

    public static void removeQuery122UserInfo(String carNo) {
        prefs().edit().remove(QUERY_122_USER_INFO_KEY + "_" + carNo).apply();
    }

    public static void saveSlogans(SloganModel sloganModel){
        // A null model or an empty message list leaves any previously saved slogans unchanged.
        if(sloganModel!=null && CollectionUtils.isNotEmpty(sloganModel.getMessages())){
            // Converting to a set drops duplicate messages and their order.
            Set<String> sloganSet=new HashSet<>(sloganModel.getMessages());
            prefs().edit().putStringSet(PTR_SLOGAN_KEY, sloganSet).apply();
        }
    }

    public static List<String> getSlogans(){
        Set<String> sloganSet=getStringSet(PTR_SLOGAN_KEY,null);

        if(!CollectionUtils.isEmpty(sloganSet)){
            // Copies into a new list so callers never change the set returned by
            // SharedPreferences; the order follows set iteration, not the saved order.
            return new ArrayList<>(sloganSet);
        }
        // Null, not an empty list, when nothing was saved.
        return null;
    }

    // 保存和获取上次广告显示次数
    public static void saveCustomAdvertShownCount(int index , int count){
        // Stored as index,count text, so index 2 and count 5 give 2,5; getCustomAdvertShownCount
        // returns it unparsed, or an empty string when never saved.
        prefs().edit().putString(CUSTOM_ADVERT_SHOWN_COUNT_KEY,index+","+count).apply();
    }
    public static String getCustomAdvertShownCount(){
        return prefs().getString(CUSTOM_ADVERT_SHOWN_COUNT_KEY,"");
    }

    //保存和获取上次悬浮广告显示的时间
    public static void saveLastFloatAdvertTime(){
        prefs().edit().putLong(LAST_FLOAT_ADVERT_KEY,System.currentTimeMillis()).apply();
    }

    public static long getLastFloatAdvertTime(){
        return prefs().getLong(LAST_FLOAT_ADVERT_KEY,0);
    }

    //保存和获取上次自定义广告位的时间
    public static void saveLastCustomAdvertTime(){
        prefs().edit().putLong(LAST_CUSTOM_ADVERT_KEY,System.currentTimeMillis()).apply();
    }

    public static long getLastCustomAdvertTime(){
        return prefs().getLong(LAST_CUSTOM_ADVERT_KEY, 0);
    }


    //保存和获取最近一次查询的车辆的车牌号和车型
    public static void saveRecentQueryCarInfo(@NonNull String carno, @NonNull String carType) {
        // Stored as carno,carType in one string, the same shape getRecentQueryCarInfo builds for
        // its fallback.
        prefs().edit().putString(RECENT_QUERY_CAR_INFO_KEY, carno + "," + carType).apply();
    }

    public static String getRecentQueryCarInfo() {
        String lastRecentQueryCarInfo = prefs().getString(RECENT_QUERY_CAR_INFO_KEY, "");
        // With no saved record, the first car from VehicleManager is used in the same format; this
        // fallback is not saved, and an empty string comes back when there are no cars or the
        // first entry is null.
        if (TextUtils.isEmpty(lastRecentQueryCarInfo)) {
            // 没有记录时取第一辆车
            List<VehicleEntity> carList = VehicleManager.getInstance().getVehicles();
            if (CollectionUtils.isNotEmpty(carList)) {
                VehicleEntity car=carList.get(0);
                if (car != null) {
                    lastRecentQueryCarInfo = car.getCarno() + "," + car.getCarType();
                }
            }
        }
        return lastRecentQueryCarInfo;
    }

    public static long getLastHideBuyCarFlagTime() {
        return prefs().getLong(LAST_HIDE_BUY_CAR_FLAG_TIME_KEY, 0);
    }

    public static void setLastHideBuyCarFlagTime(long time) {
        prefs().edit().putLong(LAST_HIDE_BUY_CAR_FLAG_TIME_KEY, time).apply();
    }

    /**
     *  保存查询违章的ticketNo
     */
    public static void saveTicketNo(String ticketNo) {
        // Empty or null ticket numbers are ignored, so the previous value stays.
        if (StringUtils.isNotEmpty(ticketNo)) {
            prefs().edit().putString("wz_ticket_no", ticketNo).apply();
        }
    }

    //获取查询违章的ticketNo
    public static String getTicketNo() {
        return prefs().getString("wz_ticket_no", null);
    }

    //是否可显示权限提示对话框
    public static boolean shouldShowPermissionGuide() {
        return prefs().getBoolean(SHOW_PERMISSION_GUIDE_DIALOG_KEY, true);
    }

    //不再显示权限提示框
    public static void disablePermissionGuide() {
        prefs().edit().putBoolean(SHOW_PERMISSION_GUIDE_DIALOG_KEY, false).apply();
    }

    //获取心跳时间间隔
    public static int getHeartBeatInterval() {
        // 60 is returned when no interval was saved.
        return prefs().getInt(HEART_BEAT_INTERVAL_KEY, 60);
    }

    //保存心跳间隔时间
    public static void setHeartBeatInterval(int interval) {
        prefs().edit().putInt(HEART_BEAT_INTERVAL_KEY, interval).apply();
    }

    public static boolean isCalmetecBannerChanged(String uniId) {
        // Compares with an empty string when nothing was saved, so any non-empty uniId counts as
        // changed the first time; TextUtils.equals accepts null, and a null uniId also counts as
        // changed.
        String lastUniId = prefs().getString(CALMETEC_BANNER_UNI_ID_KEY, "");
        return !TextUtils.equals(uniId, lastUniId);
    }

    public static void saveCalmetecBannerUniId(String uniId) {
        prefs().edit().putString(CALMETEC_BANNER_UNI_ID_KEY, uniId).apply();
    }

    /**
     * 保存long型的值，如果不为null
     */
    public static void putLongIfNotNull(String key, @Nullable Long time) {
        // A null Long is skipped instead of being unboxed, so the stored value stays.
        if (time != null) {
            prefs().edit().putLong(key, time).apply();
        }
    }

    /**
     * 比较存储值是否很新(时间更大)
     * @param key 要比较的字段名称
     * @param val 要比较的时间，毫秒，为空时返回false
     */
    public static boolean isNewerThanStored(String key, @Nullable Long val) {
        // An empty key, or a null or negative val, gives false.
        if (StringUtils.isEmpty(key) || val == null || val < 0) {
            return false;
        }
        // A missing key reads as -1, so any non-negative val is newer than nothing stored;
        // otherwise the comparison is strict: stored 1000 with val 1500 gives true, but val 1000
        // gives false.
        Long value = prefs().getLong(key, -1);
        return val > value;
    }

    /*
     * 是否永久禁止访问摄像头
     */
    public static boolean isCameraForbiddenForever() {
        return prefs().getBoolean(CAMERA_FORBID_FOREVER_KEY, false);
    }

    public static void setCameraForbiddenForever(boolean forbiddenForever) {
        prefs().edit().putBoolean(CAMERA_FORBID_FOREVER_KEY, forbiddenForever).apply();
    }


    /**
     * 设置VIP状态
     */
    public static void setVipStatus(@VipStatus int vipStatus) {
        prefs().edit().putInt(VIP_STATUS_KEY, vipStatus).apply();
    }

    /**
     * 获取VIP状态，默认-2
     */
    public static @VipStatus int getVipStatus() {
        // -2 is returned when no status was stored.
        return prefs().getInt(VIP_STATUS_KEY, -2);
    }

    public static void setVipExpireDate(long endTime) {
        prefs().edit().putLong(VIP_EXPIRE_DATE_KEY, endTime).apply();
    }

    public static long getVipExpireDate() {
        // -1 is returned when no expire date was stored.
        return prefs().getLong(VIP_EXPIRE_DATE_KEY, -1);
    }

    public static void addSearchHistory(String city) {
        if (!StringUtils.isEmpty(city)) {
            // History is kept as a JSON array of strings, starting from an empty array when none
            // is stored.
            String history = prefs().getString(SEARCH_HISTORY_KEY, "[]");
            List<String> list = JSON.parseArray(history, String.class);
            // Walks backwards so removing an item does not shift indexes still to be visited, and
            // every earlier copy of the city is dropped.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(list.get(i), city)) {
                    list.remove(i);
                }
            }
            // Puts the city first, so [A, B, C] plus B becomes [B, A, C]; the list has no size
            // limit here.
            list.add(0, city);
            prefs().edit().putString(SEARCH_HISTORY_KEY, JSON.toJSONString(list)).apply();
        }
    }

    public static List<String> getSearchHistory() {
        String history = prefs().getString(SEARCH_HISTORY_KEY, "[]");
        // Parses the stored JSON array, giving an empty list when nothing was saved.
        return JSON.parseArray(history, String.class);
    }

    public static void clearSearchHistory() {
        // Writes an empty array instead of removing the key, which getSearchHistory parses to an
        // empty list.
        prefs().edit().putString(SEARCH_HISTORY_KEY, "[]").apply();
    }
}
