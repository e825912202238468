package query;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.weizhang.model.StepQueryModel;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.request.RequestCallback;

import com.alibaba.fastjson.JSON;

import java.util.Date;

/**
 * Violation query results per car and city: a query fetches them from QueryApi (or answers the
 * stored result when asked for a cached one) and stores each successful answer under flag 0.
 */
public class QueryRepository {

    private static final String TAG = "QueryRepository";
    private static final String PREFS = "wz_query_result";

    private QueryRepository() {
    }

    /** Answers on the UI thread; a failed query answers null. A null model answers null at once. */
    public static <F> void query(final StepQueryModel model, final RequestCallback<F, WeiZhangQueryModel> callback,
                                 final boolean cached) {
        query(model, callback, cached, null);
    }

    /** As above; a non-empty cookie (of the 122 login) goes with a fresh query. */
    public static <F> void query(final StepQueryModel model, final RequestCallback<F, WeiZhangQueryModel> callback,
                                 final boolean cached, final String cookie) {
        if (model == null) {
            deliver(callback, null);
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                WeiZhangQueryModel result = cached
                        ? loadQueryModel(model.getCarNo(), model.getCarType(), model.getCityCode(), 0) : null;
                if (result == null) {
                    try {
                        result = new QueryApi().query(model, cookie);
                        if (result != null) {
                            result.setCarNo(model.getCarNo());
                            result.setCarType(model.getCarType());
                            result.setCityCode(model.getCityCode());
                            result.setUpdateTime(new Date());
                            if (result.isSuccess()) {
                                PreferenceUtils.putString(PREFS, key(model.getCarNo(), model.getCarType(), model.getCityCode(), 0),
                                        JSON.toJSONString(result));
                            }
                        }
                    } catch (Exception e) {
                        Logger.w(TAG, "query failed: " + e);
                    }
                }
                deliver(callback, result);
            }
        });
    }

    /** The stored result, or null when none was stored. */
    public static WeiZhangQueryModel loadQueryModel(String carNo, String carType, String cityCode, int flag) {
        String json = PreferenceUtils.getString(PREFS, key(carNo, carType, cityCode, flag), null);
        return json == null ? null : JSON.parseObject(json, WeiZhangQueryModel.class);
    }

    private static String key(String carNo, String carType, String cityCode, int flag) {
        return carNo + "|" + carType + "|" + cityCode + "|" + flag;
    }

    private static <F> void deliver(final RequestCallback<F, WeiZhangQueryModel> callback, final WeiZhangQueryModel result) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.get();
                    callback.onDataCallback(result);
                } catch (WeakRefLostException e) {
                    Logger.w(TAG, "callback target is gone");
                }
            }
        });
    }
}
