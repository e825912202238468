/*
 * Asks the server for the competing serial of one serial in the current city and keeps the answer
 * in fields read by the getters. queryServer sends nothing when the id is not positive; otherwise
 * the callback sets loadState to LOAD_FAIL, LOAD_NO_DATA or LOAD_SUCCESS and, on success, fills
 * brand, serial name, picture, id and lowest price. Until a callback runs loadState stays 0, so
 * callers check getLoadState before reading the other values.
 */
package cn.callalin.bitauto.controller;

import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.area.BitAutoAreaManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>该类用于表示请求竞争车系的逻辑
 */

public class CompeteSerialLoader {
    /**
     * All three states differ from loadState's initial 0, which thus means no answer yet.
     */
    public static int LOAD_FAIL = 1;

    public static int LOAD_NO_DATA = 2;

    public static int LOAD_SUCCESS = 3;

    private int querycsId;

    String brandName;

    String serialName;

    String csPicUrl;

    int csId;

    double price;
    int loadState=0;

    public CompeteSerialLoader(int querycsId) {
        this.querycsId = querycsId;
    }

    public void queryServer() {
        // A zero or negative id leaves loadState at 0 and sends no request.
        if (querycsId > 0) {
            ApiClient apiClient = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
            ApiRequest apiRequest = new ApiRequest("api/open/bitauto/recommend/get-compete-serial.htm");
            UrlParamMap urlParamMap = new UrlParamMap();
            urlParamMap.put("csId", querycsId + "");
            // The city is read from the area manager at query time, so results for a different
            // city need a new query.
            urlParamMap.put("cityId", BitAutoAreaManager.getInstance().getCurrentCity().getId());
            apiRequest.setParams(urlParamMap);
            apiRequest.setSignKey("YOUR_API_SIGN_KEY");
            apiClient.setRequest(apiRequest);
            apiClient.execute(new ApiCallback<Object>() {
                // A server failure and a network error both map to LOAD_FAIL; the code and message
                // only go to the base callback.
                @Override
                public void onFailLoaded(int i, String s) {
                    super.onFailLoaded(i, s);
                    loadState = LOAD_FAIL;

                }

                @Override
                public void onNetError(String message) {
                    super.onNetError(message);
                    loadState = LOAD_FAIL;
                }

                @Override
                public void onSuccessLoaded(ApiResponse apiResponse, Object o) {
                    super.onSuccessLoaded(apiResponse, o);

                    // The data comes as parsed JSON (no parser is set); its text is read here.
                    String src = o == null ? null : o.toString();
                    // A null payload counts as no data rather than as failure.
                    if (src == null) {
                        loadState=LOAD_NO_DATA;
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(src);
                            if (jsonObject != null) {
                                // The state is set to success only after every field is parsed.
                                brandName = jsonObject.getString("MBName");
                                serialName = jsonObject.getString("CsShowName");
                                csPicUrl = jsonObject.getString("CsPic");
                                csId = jsonObject.getInt("CsID");
                                price = jsonObject.getDouble("minPrice");
                                loadState=LOAD_SUCCESS;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadState = LOAD_FAIL;
                        }
                    }
                }
            });
        }
    }


    public String getBrandName() {
        return brandName;
    }

    public int getCsId() {
        return csId;
    }

    public String getCsPicUrl() {
        return csPicUrl;
    }

    public int getLoadState() {
        return loadState;
    }

    public double getPrice() {
        return price;
    }

    public int getQuerycsId() {
        return querycsId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public void setCsPicUrl(String csPicUrl) {
        this.csPicUrl = csPicUrl;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * A new id takes effect only on the next queryServer call; values already held are not
     * cleared.
     */
    public void setQuerycsId(int querycsId) {
        this.querycsId = querycsId;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }
}
