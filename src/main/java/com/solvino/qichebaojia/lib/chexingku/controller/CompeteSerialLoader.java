/*
 * Fetches the competing car series for one series id and keeps the parsed answer in plain fields
 * read through getters. queryServer hands the request to ApiExecutor, and its callbacks fill the
 * fields and set loadState. loadState stays 0 until a callback runs, then becomes LOAD_SUCCESS,
 * LOAD_NO_DATA or LOAD_FAIL. Callers check getLoadState to learn whether the fields are usable.
 */
package com.solvino.qichebaojia.lib.chexingku.controller;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.api.CarBasicGetCompeteCarInSerialApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CompeteSerialLoader {

    /**
     * Codes stored in loadState; none of them is 0, so 0 means no answer has arrived yet.
     */
    public static int LOAD_FAIL = 1;
    public static int LOAD_NO_DATA = 2;
    public static int LOAD_SUCCESS = 3;

    /**
     * Id sent to the server; csId below is the competitor's id read from the answer and need not
     * match it.
     */
    int querycsId;
    String brandName;
    String serialName;
    String csPicUrl;
    int csId;
    double price;
    int loadState = 0;
    String priceStr;

    public CompeteSerialLoader(int csId){
        this.querycsId = csId;
    }


    /**
     * 查询竞品
     */
    public void queryServer() {

        // An id of zero or less sends nothing, so loadState keeps its current value.
        if (querycsId > 0) {
            ApiExecutor.execute(new McbdBaseApiContext<CompeteSerialLoader, String>(this) {
                @Override
                public String request() throws Exception {
                    CarBasicGetCompeteCarInSerialApi api = new CarBasicGetCompeteCarInSerialApi();
                    api.setSerialId(querycsId);
                    // Returns the raw JSON text, which onApiSuccess then parses.
                    return api.request();
                }

                @Override
                public void onApiSuccess(String serial) {
                    // A null answer sets LOAD_NO_DATA and leaves every field unchanged.
                    if(serial == null){
                        loadState = LOAD_NO_DATA;
                    }else{
                        try {
                            JSONObject jo = new JSONObject(serial);
                            if (jo != null) {
                                // The state is set to success only after every field is read; a
                                // missing key or invalid JSON marks the load as failed.
                                brandName = jo.getString("factoryName");
                                serialName = jo.getString("serialName");
                                csPicUrl = jo.getString("logoUrl");
                                csId = jo.getInt("serialId");
                                price = jo.getDouble("minPrice");
                                // The double is narrowed to float before formatting, e.g. a
                                // minPrice of 12.58 is passed as 12.58f.
                                priceStr = Utils.formatPrice(Float.valueOf( (float)price));
                                loadState = LOAD_SUCCESS;
                            }
                        } catch (JSONException e) {
                            Logger.i("CompeteSerialLoader", e.getMessage());
                            // Fields read before the failing key keep their new values even though
                            // the state now says the load failed.
                            loadState = LOAD_FAIL;
                        }
                    }

                }

                @Override
                public void onApiFailure(Exception exception) {
                    // Each failure path calls the base handler first and then marks the load
                    // failed; the fields keep their earlier values.
                    super.onApiFailure(exception);
                    loadState = LOAD_FAIL;
                }

                @Override
                public void onFailLoaded(int errorcode, String errormsg) {
                    super.onFailLoaded(errorcode, errormsg);
                    loadState = LOAD_FAIL;
                }

                @Override
                public void onNetError(String strMsg) {
                    super.onNetError(strMsg);
                    loadState = LOAD_FAIL;
                }
            });
        }
    }

    public int getQuerycsId() {
        return querycsId;
    }

    public void setQuerycsId(int querycsId) {
        // request() reads this field when it runs, so a change made before the request executes
        // alters the id that is sent.
        this.querycsId = querycsId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getCsPicUrl() {
        return csPicUrl;
    }

    public void setCsPicUrl(String csPicUrl) {
        this.csPicUrl = csPicUrl;
    }

    public int getCsId() {
        return csId;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        // Lets a caller put the state back, for example to 0 before calling queryServer again.
        this.loadState = loadState;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }
}
