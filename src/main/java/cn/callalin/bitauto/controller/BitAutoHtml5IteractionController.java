/*
 * Dispatches native calls from the HTML5 pages by string key: theKeyIsBelongBitauto tells whether
 * a key is one of the eight handled here, and onHandleOpenNative runs the matching branch. A
 * branch either broadcasts a return to the car library, starts a price-query or car-serial
 * activity with a SerialEntity parsed from the JSON, or saves the user's buying profile into
 * UserInfoPrefs. Every branch acts on CallalinConfig's current activity, read afresh at each step
 * rather than kept. Profile data comes either whole (getUserInfoToSharef) or one page at a time
 * keyed by "pg" (getUserInfoStepByStep), and both paths write each value under a plain key and a
 * Text key.
 */
package cn.callalin.bitauto.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.CarSerialActivity;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.GetRealPriceSerial2Activity;
import cn.callalin.bitauto.buycarguide.GuideReportFragment;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>该类是转码逻辑的处理类
 */

public class BitAutoHtml5IteractionController {
    /**
     * Holds the eight keys handled by onHandleOpenNative; a key outside it matches no branch there
     * and does nothing apart from the reload flag set at the start.
     */
    private static Set<String> operationSet = new HashSet<String>(16);

    static {
        operationSet.add("bitAutoViewAllSerials");
        operationSet.add("bitAutoViewAllSerialsFromLastPg");
        operationSet.add("bitAutoViewAllSerialsFromSerialPg");
        operationSet.add("bitAutoOpenSerialPriceQuery");

        operationSet.add("bitAutoSendUsrProfile");
        operationSet.add("bitAutoOpenSerial");
        operationSet.add("bitAutoSendUsrProfileFromDnaBtn");
        operationSet.add("bitAutoSendUsrProfileFromCheckBtn");
    }

    /**
     * Created from the constructor's context; every write below goes through its own edit() and
     * apply() call, one preference at a time.
     */
    UserInfoPrefs userInfoPrefs;

    public BitAutoHtml5IteractionController(Context context){
        userInfoPrefs=new UserInfoPrefs(context);
    }

    /**
     * 判断key是否属于易车
     * @param key 划分的key
     * @return 属于Bitauto返回true,否则返回false
     */
    public static boolean theKeyIsBelongBitauto(String key) {
        // A null or empty key returns false without looking in the set.
        return (!TextUtils.isEmpty(key) && operationSet != null) ? operationSet.contains(key) : false;
    }

    /**
     * 应用内的方法
     *
     * @param key 方法名
     * @param jasonObject 参数
     * @param callInfo  回调信息
     */
    public void onHandleOpenNative(String key, JSONObject jasonObject, JSONObject callInfo) {
        LogUtils.d("key=>", "the key is=>" + key);
        LogUtils.d("jasonObject=>", "the jsonObject is=>" + jasonObject);
        // Set on every call whatever the key, even one this class does not handle, and before a
        // branch may finish that same activity.
        if (CallalinConfig.getCurrentActivity()!=null&&CallalinConfig.getCurrentActivity() instanceof HTML5WebView2){
            ((HTML5WebView2)CallalinConfig.getCurrentActivity()).setDenyAutoReload(true);
        }
        // Every exception in the handlers below is caught and logged, so a missing activity or bad
        // JSON ends the call.
        try {
            if ("bitAutoViewAllSerials".equals(key)) {
                if (CallalinConfig.getCurrentActivity() != null) {
                    LogUtils.d("data=>", jasonObject.toString());
                    // Broadcasts the car-library action, then closes the current page only when it
                    // is an HTML5WebView2, so any other activity stays open.
                    Intent intent = new Intent("cn.callalin.bitauto.ACTION_TO_CAR_LIBRARY");
                    CallalinConfig.getCurrentActivity().sendBroadcast(intent);
                    if (CallalinConfig.getCurrentActivity() instanceof HTML5WebView2)
                        CallalinConfig.getCurrentActivity().finish();
                }


            } else if ("bitAutoViewAllSerialsFromLastPg".equals(key)) {
                // Same as the first branch but without its null check and data log; the next
                // branch repeats it as well.
                Intent intent = new Intent("cn.callalin.bitauto.ACTION_TO_CAR_LIBRARY");
                CallalinConfig.getCurrentActivity().sendBroadcast(intent);
                if (CallalinConfig.getCurrentActivity() instanceof HTML5WebView2)
                    CallalinConfig.getCurrentActivity().finish();

            } else if ("bitAutoViewAllSerialsFromSerialPg".equals(key)) {
                Intent intent = new Intent("cn.callalin.bitauto.ACTION_TO_CAR_LIBRARY");
                CallalinConfig.getCurrentActivity().sendBroadcast(intent);
                if (CallalinConfig.getCurrentActivity() instanceof HTML5WebView2)
                    CallalinConfig.getCurrentActivity().finish();

            } else if ("bitAutoOpenSerialPriceQuery".equals(key)) {//本地价
                if (CallalinConfig.getCurrentActivity() != null) {
                    // The statistics event is logged first; the entity is null when no JSON came,
                    // and the entrance enum travels in a Bundle as a Serializable.
                    StatisticsUtil.onEvent(CallalinConfig.getCurrentActivity(), "指导-点击问问本地价");
                    SerialEntity entity = getEntityFromJson(jasonObject);
                    Intent intent = new Intent(CallalinConfig.getCurrentActivity(), GetRealPriceSerial2Activity.class);
                    intent.putExtra("serial", entity);
                    intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
                    intent.putExtra("title", "问问本地价");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderEntrance", OrderEntrance.BuyCarDNA);
                    intent.putExtras(bundle);
                    CallalinConfig.getCurrentActivity().startActivity(intent);
                }

            } else if ("bitAutoSendUsrProfile".equals(key)) {
                if (CallalinConfig.getCurrentActivity() != null) {
                    /**
                     * 获取指导个人信息
                     */
                    getUserInfoToSharef(jasonObject);
                }

            } else if ("bitAutoOpenSerial".equals(key)) {
                if (CallalinConfig.getCurrentActivity() != null) {
                    // Records the guide as the second entrance and adds one to its counter before
                    // the serial page is opened with the parsed entity.
                    Constant.getInstance().setSecondEntrance(SecondEntrance.ZD);
                    Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
                    SerialEntity entity = getEntityFromJson(jasonObject);
                    Intent intent1 = new Intent(CallalinConfig.getCurrentActivity(), CarSerialActivity.class);
                    intent1.putExtra("serial", entity);
                    CallalinConfig.getCurrentActivity().startActivity(intent1);
                }

            } else if ("bitAutoSendUsrProfileFromDnaBtn".equals(key)) {
                // No activity check here, unlike bitAutoSendUsrProfile, but getUserInfoToSharef
                // checks the current activity itself before writing, so both keys store the same
                // way.
                getUserInfoToSharef(jasonObject);

            } else if ("bitAutoSendUsrProfileFromCheckBtn".equals(key)) {
                // Saves only the fields of the page named by "pg", unlike the two profile keys
                // above that save everything at once.
                getUserInfoStepByStep(jasonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从Json串中解析对象
     * @param dataJson json串
     * @return 解析出的车系，json为null时返回null
     */
    private SerialEntity getEntityFromJson(JSONObject dataJson) {
        if (dataJson == null) {
            return null;
        }
        // getString and getInt throw on a missing or mistyped key, and the catch only logs, so the
        // entity can come back half filled: with no "level", name, id and picture are set while
        // level, image count, displacement and country keep their defaults.
        SerialEntity mEntity = new SerialEntity();
        try {
            mEntity.setCsShowName(dataJson.getString("showName"));
            mEntity.setCsID(dataJson.getInt("id"));
            mEntity.setCsPic(dataJson.getString("picUrl"));
            mEntity.setLevel(dataJson.getString("level"));
            mEntity.setImageCount(dataJson.getInt("imageCount"));
            mEntity.setDisplacement(dataJson.getString("displacement"));
            mEntity.setCountry(dataJson.getString("country"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mEntity;
    }

    /**
     * Saves the complete profile from one JSON object. All eight values are read before any write,
     * so one missing key throws and nothing is saved; writes also happen only while a current
     * activity exists. Each value is stored twice, under a plain key and its Text key, as the same
     * string, and the plan value comes from "buyPlanMonth".
     */
    private void getUserInfoToSharef(JSONObject jasonObject) {
        if (jasonObject == null) {
            return;
        }
        try {
            int min = jasonObject.getInt("min");
            int max = jasonObject.getInt("max");
            int priceLabelId=jasonObject.getInt("priceLabelId");
            String job = jasonObject.getString("profession");
            int planYear = jasonObject.getInt("buyPlanMonth");
            int driveAge = jasonObject.getInt("era");
            int gender = jasonObject.getInt("gender");
            //当前的页面值
            int pg = jasonObject.getInt("pg");
            // Page 8 is stored as 9 on a full save, while the step-by-step path stores 8
            // unchanged.
            if(pg==8){
                pg=9;
            }
            if (CallalinConfig.getCurrentActivity() != null) {

                userInfoPrefs.edit().bitAutoGenderText().put(gender + "").apply();
                userInfoPrefs.edit().bitAutoGender().put(gender + "").apply();

                userInfoPrefs.edit().bitAutoPlanMonth().put(planYear + "").apply();
                userInfoPrefs.edit().bitAutoPlanMonthText().put(planYear +"").apply();

                // The range is joined as min-max, so min 10 and max 15 give "10-15".
                String priceStr = min + "-" + max;
                userInfoPrefs.edit().bitAutoPriceRange().put(priceStr).apply();
                userInfoPrefs.edit().bitAutoPriceRangeText().put(priceStr).apply();

                userInfoPrefs.edit().bitAutoJob().put(job).apply();
                userInfoPrefs.edit().bitAutoJobText().put(job).apply();

                userInfoPrefs.edit().bitAutoEra().put(driveAge+"").apply();
                userInfoPrefs.edit().bitAutoEraText().put(driveAge+"").apply();

                userInfoPrefs.edit().bitAutoPriceLabelId().put(priceLabelId+"").apply();

                userInfoPrefs.edit().bitAutoHtmlPg().put(pg + "").apply();

                // Only after all values are written, the first-finish broadcast is sent when
                // GuideReportFragment.noSubmitPersonInfo returns false for these prefs.
                if (!GuideReportFragment.noSubmitPersonInfo(userInfoPrefs)) {
                    Intent intent = new Intent("cn.callalin.bitauto.ACTION_FIRST_USER_INFO_FINISH");
                    if (CallalinConfig.getCurrentActivity() != null) {
                        CallalinConfig.getCurrentActivity().sendBroadcast(intent);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves one page's answer keyed by pg: 3 gender, 4 plan month, 5 price range and label, 6
     * profession, 8 driving age and label. Unlike the full save it writes whether or not a current
     * activity exists.
     */
    private void getUserInfoStepByStep(JSONObject jasonObject) {
        if(jasonObject==null)
            return;
        try{

            int pg = jasonObject.getInt("pg");
            // The page number is saved before that page's fields are read, so it is kept even when
            // a field is missing and the read throws; any pg not listed below saves only this
            // number.
            userInfoPrefs.edit().bitAutoHtmlPg().put(pg + "").apply();

            if(pg==3){
                int gender = jasonObject.getInt("gender");
                userInfoPrefs.edit().bitAutoGenderText().put(gender+"").apply();
                userInfoPrefs.edit().bitAutoGender().put(gender + "").apply();

            }else if(pg==4){
                int planYear = jasonObject.getInt("buyPlanMonth");
                userInfoPrefs.edit().bitAutoPlanMonth().put(planYear+"").apply();
                userInfoPrefs.edit().bitAutoPlanMonthText().put(planYear+"").apply();

            }else if(pg==5){

                int min = jasonObject.getInt("min");
                int max = jasonObject.getInt("max");
                int priceLabelId = jasonObject.getInt("priceLabelId");
                // Same min-max join as the full save, e.g. "10-15".
                String priceStr = min + "-" + max;
                userInfoPrefs.edit().bitAutoPriceRange().put(priceStr).apply();
                userInfoPrefs.edit().bitAutoPriceRangeText().put(priceStr).apply();

                userInfoPrefs.edit().bitAutoPriceLabelId().put(priceLabelId+"").apply();
                // 发送价格变更的广播通知
                if (CallalinConfig.getCurrentActivity() != null) {
                    // Only this page sends a broadcast; the other steps save without one.
                    CallalinConfig.getCurrentActivity().sendBroadcast(new Intent("cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED"));
                }

            }else if(pg==6){
                String job = jasonObject.getString("profession");
                userInfoPrefs.edit().bitAutoJob().put(job).apply();
                userInfoPrefs.edit().bitAutoJobText().put(job).apply();
            }else if(pg==7){
                int howmany = jasonObject.getInt("howmany");

            }else if(pg==8){
                int driveAge = jasonObject.getInt("era");
                userInfoPrefs.edit().bitAutoEra().put(driveAge+"").apply();
                userInfoPrefs.edit().bitAutoEraText().put(driveAge+"").apply();

                // Page 8 writes the price label again, replacing the value saved at page 5.
                int priceLabelId = jasonObject.getInt("priceLabelId");
                userInfoPrefs.edit().bitAutoPriceLabelId().put(priceLabelId+"").apply();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
