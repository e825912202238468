/*
 * Helpers for the violation screens: a numeric-string test, a URL-encoded share link built from
 * one violation record, and WzDealModel summaries built from a vehicle list. Each summary draws on
 * the vehicle's cached query result and on the plate-prefix lists in the configuration.
 */
package cn.callalin.calmetec.utils;

import android.support.annotation.NonNull;

import app.hometab.WzConfigManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.entity.WzQuoteConfig;
import cn.callalin.calmetec.ticket.model.WzDealModel;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;
import dataservice.WeiZhangDataService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WeizhangUtils {

    private WeizhangUtils() {
    }

    /**
     * Returns true when text parses as a long, and a leading sign is accepted. Null, empty,
     * decimal or out-of-range text returns false.
     */
    public static boolean isNumeric(String text) {
        try {
            Long.parseLong(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The share text is appended, already encoded, as the content parameter of a fixed topic URL.
     */
    public static String buildShareUrl(@NonNull WeizhangRecordModel record) {
        String result = "http://topic.example/topic/publish?topicType=105&tagId=34971&tagName=违章事故";
        result += "&content=" + buildShareContent(record);
        return result;
    }

    private static String buildShareContent(WeizhangRecordModel record) {
        // Joins address, reason, fine and score into one sentence; if UTF-8 encoding were
        // unsupported, the unencoded text would be returned.
        String result = record.getAddress() + "、" + record.getReason() + "、罚款" + record.getFine() + "元、扣分" + record.getScore() + "分";
        try {
            result = URLEncoder.encode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        return result;
    }

    /**
     * 将车辆列表转换为违章处理信息，并填充各车辆缓存的违章统计
     */
    public static List<WzDealModel> toDealModels(List<VehicleEntity> carList) {
        if (CollectionUtils.isEmpty(carList)) {
            return new ArrayList<>();
        }
        WzQuoteConfig config = WzConfigManager.getInstance().getWzQuoteConfig();
        List<WzDealModel> itemList = new ArrayList<>();
        for (VehicleEntity vehicle : carList) {
            WzDealModel model = new WzDealModel(vehicle.getCarno(), vehicle.getCarType());
            // 读取该车辆的违章缓存信息
            WeiZhangQueryModel wzCache = WeiZhangDataService.getInstance().getQueryModel(model.getCarNo(), model.getCarType(), 0);
            // Whether a record can be handled depends on the first character of the plate. A
            // record with points needs that character in the score list, and a record without
            // points needs it in the no-score list.
            boolean acceptScore = config.getScoreList().contains(model.getCarNo().substring(0, 1));
            boolean acceptNoScore = config.getNoScoreList().contains(model.getCarNo().substring(0, 1));

            // Vehicles with no cached records are added with the model's default values. Example:
            // records of 3 points with a 200 fine and 0 points with a 100 fine, with the prefix
            // only in the score list, give count 2, fine 300, score 3, canDealCount 1 and canDeal
            // true.
            if (wzCache != null && CollectionUtils.isNotEmpty(wzCache.getRecordList())) {
                int dealCount = 0;
                List<WeizhangRecordModel> recordList = wzCache.getRecordList();
                int score = 0;
                int fine = 0;
                for (WeizhangRecordModel wzRecord : recordList) {
                    fine += wzRecord.getFine();
                    score += wzRecord.getScore();
                    boolean accepted;
                    if (wzRecord.getScore() > 0) {
                        accepted = acceptScore;
                    } else {
                        accepted = acceptNoScore;
                    }
                    if (accepted) {
                        dealCount++;
                    }
                }
                model.setCount(recordList.size());
                model.setFine(fine);
                model.setScore(score);
                model.setCanDeal(dealCount > 0);
                model.setRecordList(recordList);
                model.setCanDealCount(dealCount);
            }
            itemList.add(model);
        }
        return itemList;
    }
}
