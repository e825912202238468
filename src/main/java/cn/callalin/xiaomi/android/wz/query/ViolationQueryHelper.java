package cn.callalin.xiaomi.android.wz.query;

import android.content.Context;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.weizhanglib.data.ExtraWeizhangInfo;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.calmetec.weizhang.model.StepQueryModel;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;

import query.QueryApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries a car's violations in its city (QueryApi) and sums them per tab: not yet handled
 * (status 0) and handled (status 1).
 */
public class ViolationQueryHelper {

    public ViolationQueryHelper(Context context) {
    }

    /** Runs on a worker thread; a result the user asked for (force) is not silent. */
    public QueryResult query(VehicleEntity vehicle, VehicleCityEntity city, boolean force) {
        if (vehicle == null || city == null) {
            return new QueryResult(false, null, QueryResult.ERROR_QUERY, "车辆信息有误", !force);
        }
        try {
            WeiZhangQueryModel model = new QueryApi().query(
                    new StepQueryModel(vehicle.getCarno(), vehicle.getCarType(), city.getCityCode()), null);
            if (model == null || !model.isSuccess()) {
                String text = model == null ? null : model.getToastText();
                return new QueryResult(false, null, QueryResult.ERROR_QUERY, text != null ? text : "查询失败，请稍侯再试", !force);
            }
            List<WeizhangRecordEntity> records = new ArrayList<WeizhangRecordEntity>();
            for (int i = 0; model.getRecordList() != null && i < model.getRecordList().size(); i++) {
                WeizhangRecordModel m = model.getRecordList().get(i);
                WeizhangRecordEntity record = new WeizhangRecordEntity();
                record.setTime(m.getTime());
                record.setAddress(m.getAddress());
                record.setReason(m.getReason());
                record.setFine(m.getFine());
                record.setScore(m.getScore());
                record.setStatus(m.getStatus());
                record.setDanger(m.getDanger());
                record.setToken(m.getToken());
                records.add(record);
            }
            return new QueryResult(true, records, 0, null, !force);
        } catch (ApiException e) {
            return new QueryResult(false, null, QueryResult.ERROR_QUERY, "查询失败，请稍侯再试：" + e.getMessage(), !force);
        } catch (HttpException e) {
            return new QueryResult(false, null, QueryResult.ERROR_NETWORK, "网络连接失败", !force);
        } catch (Exception e) {
            return new QueryResult(false, null, QueryResult.ERROR_QUERY, "查询失败，请稍侯再试", !force);
        }
    }

    public ExtraWeizhangInfo getFirstExtraInfo(QueryResult result) {
        return sum(result, 0);
    }

    public ExtraWeizhangInfo getSecondExtraInfo(QueryResult result) {
        return sum(result, 1);
    }

    private static ExtraWeizhangInfo sum(QueryResult result, int status) {
        int count = 0;
        int fine = 0;
        int score = 0;
        for (Object o : result.getRecords()) {
            WeizhangRecordEntity record = (WeizhangRecordEntity) o;
            if (record.getStatus() == status) {
                count++;
                fine += Math.max(record.getFine(), 0);
                score += Math.max(record.getScore(), 0);
            }
        }
        ExtraWeizhangInfo info = new ExtraWeizhangInfo();
        info.setType(status);
        info.setWeizhangCount(count);
        info.setFine(fine);
        info.setScore(score);
        return info;
    }
}
