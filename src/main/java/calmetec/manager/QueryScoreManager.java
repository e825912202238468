/*
 * Entry point for driving licence score lookups. openScoreQuery picks the add-licence screen or
 * the list screen depending on whether saved licences exist. queryScore copies the entity into a
 * QueryScoreInfo and runs the data service request through ApiExecutor. The JSON result then
 * either fills in the score directly or goes to ScriptScoreExecutor, which finishes the callback
 * itself. Right after scheduling the request, the entity's query time is stamped and saved.
 */
package calmetec.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.weizhang.activity.AddDriverLicenseActivity;
import cn.callalin.calmetec.weizhang.activity.QueryScoreListActivity;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;
import cn.callalin.sdk.weizhang.data.QueryScoreInfo;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import callback.ScoreQueryCallback;
import score.ScriptScoreExecutor;
import dataservice.QueryScoreDataService;

import java.util.List;

/**
 * 驾照分查询管理类
 */
public class QueryScoreManager {
    private static final String TAG = "QueryScoreManager";

    private static final String successKey = "success";
    private static final String scoreKey = "score";
    private static final String scriptKey = "script";

    /**
     * Holder class: the singleton is created when getInstance first touches it, and Java class
     * initialisation makes that creation happen once.
     */
    private static final class QueryScoreInstanceHolder {
        private static final QueryScoreManager instance = new QueryScoreManager();
    }

    public static QueryScoreManager getInstance() {
        return QueryScoreInstanceHolder.instance;
    }

    private QueryScoreManager() {
    }

    public void openScoreQuery(Context context) {
        QueryScoreDataService dataService = new QueryScoreDataService();
        List<DrivingLicenseEntity> list = dataService.getDrivingLicenses();
        // A null or empty list sends the user to add a licence first.
        if (CollectionUtils.isEmpty(list)) {
            AddDriverLicenseActivity.launch(context);
        } else {
            QueryScoreListActivity.launch(context, list);
        }
    }

    /**
     * The entity's stored score is copied too, so result paths that do not overwrite it report the
     * previous score.
     */
    private QueryScoreInfo buildQueryInfo(@NonNull DrivingLicenseEntity entity) {
        QueryScoreInfo queryScoreInfo = new QueryScoreInfo();
        queryScoreInfo.setName(entity.getName());
        queryScoreInfo.setIdCode(entity.getIdCode());
        queryScoreInfo.setNumber(entity.getNumber());
        queryScoreInfo.setScore(entity.getScore());
        return queryScoreInfo;
    }

    /**
     * 查询驾照分
     */
    public void queryScore(final DrivingLicenseEntity entity, final ScoreQueryCallback callback) {
        // With a null entity or callback, the method only logs. The callback is not invoked and
        // the query time is not updated.
        if (entity == null || callback == null) {
            Logger.e(TAG, "queryScore failed, data is null");
            return;
        }

        // One instance serves both the request and the licence update at the end of the method.
        final QueryScoreDataService dataService = new QueryScoreDataService();
        final QueryScoreInfo info = buildQueryInfo(entity);

        ApiExecutor.execute(new ApiCallback<JSONObject>() {
            @Override
            public void onApiStarted() {
            }

            @Override
            public JSONObject request() throws Exception {
                return dataService.queryScore(entity);
            }

            @Override
            public void onApiSuccess(JSONObject result) {
                handleScoreResult(info, callback, result);
            }

            @Override
            public void onApiFailure(Exception exception) {
                Logger.w(TAG, "queryScore.onApiFailure: " + exception);
                // Every network failure gets the same fixed message, and the score copied from the
                // entity is left in place.
                info.setSuccess(false);
                info.setErrorMsg("网络出现异常，请稍后在试");
                callback.onQueryScoreResult(info);
            }

            @Override
            public void onApiFinished() {
            }
        });

        // Runs as soon as ApiExecutor.execute returns, regardless of the result, so a failed query
        // still records its time.
        entity.setQueryTime(System.currentTimeMillis());
        dataService.updateDrivingLicense(entity);
        Logger.d(TAG, "queryScore: " + entity.toString() + "date: " + DateUtils.format(entity.getQueryTime()));
    }

    private void handleScoreResult(QueryScoreInfo info, ScoreQueryCallback callback, JSONObject json) {
        // A null result is reported as a failure using the default message from resources.
        if (json == null) {
            info.setSuccess(false);
            info.setErrorMsg(ContextUtils.getString(R.string.calmetec__query_score_fail_default));
            callback.onQueryScoreResult(info);
        } else {
            String script = json.getString(scriptKey);
            // A success flag of true means the score is read straight from the JSON; success false
            // with an empty script is reported as a failure. Example: success false with a
            // non-empty script goes to the else branch.
            // Success true uses the score even when a script is present.
            if (json.getBoolean(successKey) || TextUtils.isEmpty(script)) {
                if (json.getBooleanValue(successKey)) {
                    info.setScore(json.getString(scoreKey));
                    info.setSuccess(true);
                } else {
                    info.setSuccess(false);
                    info.setErrorMsg(ContextUtils.getString(R.string.calmetec__query_score_fail_default));
                }
                callback.onQueryScoreResult(info);
            } else {
                // From here ScriptScoreExecutor holds the info and the callback, and reporting the
                // result is left to it.
                ScriptScoreExecutor executor = new ScriptScoreExecutor(info, callback);
                executor.execute(script);
            }
        }
    }
}
