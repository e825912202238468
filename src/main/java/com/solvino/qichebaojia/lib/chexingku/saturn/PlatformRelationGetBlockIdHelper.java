/*
 * Parses a response JSON object into a PlatformRelationGetBlockIdEntity, builds navigation URLs
 * and hands them to UrlOpener, and converts between id strings and price-range label strings. The
 * only shared state is the two lookup maps. initMap fills them lazily on the first call to either
 * converter, so clubIdToTagName and tagNameToClubId can be called in any order. The navigation
 * methods only build a string and open it.
 */
package com.solvino.qichebaojia.lib.chexingku.saturn;

import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.activity.UrlOpener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.PlatformRelationGetBlockIdEntity;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 使用到的一些工具如解析数据、页面跳转等,供外部直接调用
 */
public class PlatformRelationGetBlockIdHelper {

    public static final int CUSTOM = 0;
    public static final int APP = 1;
    public static final int TOPIC_TYPE = 2;
    public static final int CLUB = 3;
    public static final int CITY = 4;
    public static final int JIAXIAO = 5;
    public static final int CAR_BRAND = 6;
    public static final int CAR_SERIAL = 7;
    public static final int CAR_PRICE_RANGE = 8;

    /**
     * 解析saturn 返回的 PlatformRelationGetBlockId 数据
     */
    public static PlatformRelationGetBlockIdEntity parseJson(JSONObject response) throws JSONException, NullPointerException {
        // With no response, or a response without a data key, the method returns null directly.
        // Otherwise it returns a filled entity, or null if any exception is raised inside the try,
        // since the catch swallows it. Each optional key is handled on its own, so absent keys
        // just leave the matching entity field unset.
        if (response != null && response.containsKey("data")) {
            try {
                PlatformRelationGetBlockIdEntity entity = new PlatformRelationGetBlockIdEntity();

                JSONObject data = response.getJSONObject("data");

                if (data != null && data.containsKey("price")) {
                    JSONArray jsonArray = data.getJSONArray("price");
                    // A null or empty array leaves clubIds unset rather than setting a zero-length
                    // array. Otherwise the numbers of the price array become the club ids, one
                    // long per element in order, e.g. [372, 375] gives {372, 375}.
                    if (jsonArray != null && jsonArray.size() > 0) {
                        long[] clubIds = new long[jsonArray.size()];
                        for (int i = 0, len = clubIds.length; i < len; i++) {
                            clubIds[i] = jsonArray.getLong(i);
                        }
                        entity.setClubIds(clubIds);
                    }
                }
                if (data != null && data.containsKey("brand")) {
                    JSONArray jsonArray = data.getJSONArray("brand");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        long[] brands = new long[jsonArray.size()];
                        for (int i = 0, len = brands.length; i < len; i++) {
                            brands[i] = jsonArray.getLong(i);
                        }
                        entity.setBrands(brands);
                    }
                }
                if (data != null && data.containsKey("priceLabel")) {
                    JSONArray jsonArray = data.getJSONArray("priceLabel");
                    // fastjson turns each element of priceLabel into a PriceLabelEntity by writing
                    // the array back to text and parsing it again. A null priceLabel value makes
                    // toJSONString throw, which the catch turns into a null result for the whole
                    // call.
                    ArrayList<PlatformRelationGetBlockIdEntity.PriceLabelEntity> priceLabelEntityList = (ArrayList<PlatformRelationGetBlockIdEntity.PriceLabelEntity>) JSON.parseArray(jsonArray.toJSONString(), PlatformRelationGetBlockIdEntity.PriceLabelEntity.class);
                    entity.setPriceLabel(priceLabelEntityList);
                }

                if (data != null && data.containsKey("icon")) {
                    // The icon object is stored as the raw JSONObject, without conversion.
                    entity.setIcons(data.getJSONObject("icon"));
                }
                return entity;
            } catch (Exception e) {
            }
        }

        return null;
    }

    /**
     * 跳转至口碑详情页面
     *
     * @param clubId 要跳入的口碑版块id
     */
    public static void navigateToSaturnClubPage(long clubId) {
        String url = "http://saturn.nav.callalin.cn/club/detail?id=" + clubId;
        UrlOpener.open(url);
    }

    /**
     * 跳转到口碑标签详情页面
     *
     * @param clubId  clbId, 有 clubId 参数直接用 , 没有使用外加 : (tagType=custom&&tagCode=秦&&showCity=false&&selectTab=2)
     * @param tagName tagName
     */
    public static void navigateToSaturnLabelPage(String clubId, String tagName, String iconUrl,
                                                 String tagType, String tagCode) {
        // needSplit records whether a parameter has been written yet, so each later one gets a
        // leading & and the first does not; empty or null arguments are skipped. Example: clubId
        // 372 and tagName 5-8万, others empty, gives clubId=372&clubName= plus the encoded name,
        // then &showCity=false&selectTab=2.
        boolean needSplit = false;
        // tagName and iconUrl are percent-encoded; the other values are appended as they are.
        StringBuilder sb = new StringBuilder("http://saturn.nav.callalin.cn/label-page?");
        if (!TextUtils.isEmpty(clubId)) {
            sb.append("clubId=").append(clubId);
            needSplit = true;
        }
        if (!TextUtils.isEmpty(tagName)) {
            if (needSplit) {
                sb.append("&clubName=").append(Uri.encode(tagName));
            } else {
                sb.append("clubName=").append(Uri.encode(tagName));
                needSplit = true;
            }
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            if (needSplit) {
                sb.append("&iconUrl=").append(Uri.encode(iconUrl));
            } else {
                sb.append("iconUrl=").append(Uri.encode(iconUrl));
                needSplit = true;
            }
        }
        if (!TextUtils.isEmpty(tagCode)) {
            if (needSplit) {
                sb.append("&tagCode=").append(tagCode);
            } else {
                sb.append("tagCode=").append(tagCode);
                needSplit = true;
            }
        }
        // tagType is the last optional value, so needSplit is not updated after it.
        if (!TextUtils.isEmpty(tagType)) {
            if (needSplit) {
                sb.append("&tagType=").append(tagType);
            } else {
                sb.append("tagType=").append(tagType);
            }
        }
        // showCity and selectTab are always appended with a leading &, whatever was written
        // before.
        sb.append("&showCity=").append(false);
        sb.append("&selectTab=").append(2);
        UrlOpener.open(sb.toString());
    }

    /**
     * Both maps hold the same twelve pairs in opposite directions, so a pair changed in one must
     * be changed in the other for lookups to round-trip.
     */
    private static ConcurrentHashMap<String, String> priceClubIdMapPriceTagName = null;
    private static ConcurrentHashMap<String, String> tagNameMapPriceClubId = null;

    /**
     * clubId 转换为 标签名称
     */
    public static String clubIdToTagName(String clubId) {
        // initMap runs before every lookup so the maps exist. An id not in the map yields null,
        // and a null id makes ConcurrentHashMap.get throw NullPointerException.
        initMap();
        return priceClubIdMapPriceTagName.get(clubId);
    }

    /**
     * tagName 转换 priceClubId
     */
    public static String tagNameToClubId(String tagName) {
        initMap();
        // Example: 10-15万 maps to 375, and clubIdToTagName("375") gives 10-15万 back.
        return tagNameMapPriceClubId.get(tagName);
    }

    private static void initMap() {
        // Each map is created only while its field is still null, so calls after the first change
        // nothing.
        if (priceClubIdMapPriceTagName == null) {
            priceClubIdMapPriceTagName = new ConcurrentHashMap<String, String>();
            priceClubIdMapPriceTagName.put("372", "5万以内");
            priceClubIdMapPriceTagName.put("373", "5-8万");
            priceClubIdMapPriceTagName.put("374", "8-10万");
            priceClubIdMapPriceTagName.put("375", "10-15万");
            priceClubIdMapPriceTagName.put("376", "15-20万");
            priceClubIdMapPriceTagName.put("377", "20-25万");
            priceClubIdMapPriceTagName.put("378", "25-35万");
            priceClubIdMapPriceTagName.put("379", "35-50万");
            priceClubIdMapPriceTagName.put("380", "50-70万");
            priceClubIdMapPriceTagName.put("381", "70-100万");
            priceClubIdMapPriceTagName.put("382", "100-150万");
            priceClubIdMapPriceTagName.put("383", "150万以上");
        }

        if (tagNameMapPriceClubId == null) {
            tagNameMapPriceClubId = new ConcurrentHashMap<String, String>();
            tagNameMapPriceClubId.put("5万以内", "372");
            tagNameMapPriceClubId.put("5-8万", "373");
            tagNameMapPriceClubId.put("8-10万", "374");
            tagNameMapPriceClubId.put("10-15万", "375");
            tagNameMapPriceClubId.put("15-20万", "376");
            tagNameMapPriceClubId.put("20-25万", "377");
            tagNameMapPriceClubId.put("25-35万", "378");
            tagNameMapPriceClubId.put("35-50万", "379");
            tagNameMapPriceClubId.put("50-70万", "380");
            tagNameMapPriceClubId.put("70-100万", "381");
            tagNameMapPriceClubId.put("100-150万", "382");
            tagNameMapPriceClubId.put("150万以上", "383");
        }
    }
}
