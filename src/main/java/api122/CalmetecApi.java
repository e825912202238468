/*
 * Loads a vehicle's violation history from the query host with a single GET and maps each entry of
 * data.itemList into a WeizhangRecordModel, keeping the server's order. The car type comes from
 * the request, not the reply, and a few fields get fixed defaults during mapping.
 */
package api122;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;
import cn.callalin.sdk.weizhang.utils.HostConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CalmetecApi extends BaseApi {

    private static final String TAG = "CalmetecApi";
    private static final String HISTORIES_PATH = "/api/open/query/histories.htm";

    public CalmetecApi() {
    }

    @Override
    protected String getApiHost() {
        return HostConfig.getQueryHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public List<WeizhangRecordModel> queryHistory(String carNo, String carType)
            throws InternalException, ApiException, HttpException {
        // carNo and carType are appended to the query string exactly as given.
        String url = HISTORIES_PATH +
                "?carNo=" + carNo +
                "&carType=" + carType;
        Logger.d(TAG, "queryHistory: url" + url);
        ApiResponse apiResponse = httpGet(url);
        // Reads the list from the top-level JSON at data.itemList.
        JSONArray itemArray = apiResponse.getJsonObject()
                .getJSONObject("data")
                .getJSONArray("itemList");
        List<WeizhangRecordModel> resultList = new ArrayList<>();
        for (int i = 0, size = itemArray.size(); i < size; i++) {
            JSONObject item = itemArray.getJSONObject(i);
            resultList.add(toRecordModel(item, carType));
        }
        return resultList;
    }

    /**
     * Builds one record from a history item; carType is copied from the request, and status is
     * always set to 1.
     */
    private static WeizhangRecordModel toRecordModel(
            JSONObject jsonObject, String carType) {
        WeizhangRecordModel model = new WeizhangRecordModel();
        model.setCarNo(jsonObject.getString("carno"));
        model.setCarType(carType);
        model.setCityCode(jsonObject.getString("cityCode"));
        model.setWeizhangCity(jsonObject.getString("cityName"));
        // occurredTime is read as a long and formatted into a display string by
        // DateUtils.formatTime.
        model.setTime(DateUtils.formatTime(jsonObject.getLong("occurredTime")));
        model.setReason(jsonObject.getString("ruleText"));
        model.setRuleId(jsonObject.getString("ruleId"));
        model.setAuthority(jsonObject.getString("department"));
        model.setAddress(jsonObject.getString("address"));
        // getIntValue yields 0 when fine or score is absent, so missing values read as zero.
        model.setFine(jsonObject.getIntValue("fine"));
        model.setScore(jsonObject.getIntValue("score"));
        model.setStatus(1);
        int danger = jsonObject.getIntValue("danger");
        // A danger of 0, which is also what an absent field reads as, becomes 1, so the model
        // never holds 0; for example 0 becomes 1 and 3 stays 3.
        if (danger == 0) {
            danger = 1;
        }
        model.setDanger(danger);
        return model;
    }
}
