/*
 * Loads the parameter groups of one car type through PropertyGetByCarApi and reports the outcome
 * to a Callback. loadData starts the request through ApiExecutor. A successful response passes
 * through loadDataUi, which sends either the groups or a no-data signal. Exceptions, error codes
 * and network errors are each handed to the base context first and then forwarded.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing.controller;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.alibaba.fastjson.JSONArray;
import com.solvino.qichebaojia.lib.api.PropertyGetByCarApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.CanPeiGroup;
import com.solvino.qichebaojia.lib.api.data.GetCarPropertiesResultEntity;

import java.util.List;

public class CanPeiController {

    Callback callback;
    private int cartypeId;
    private TabFragment fragment;

    public CanPeiController(Callback callback, int cartypeId, TabFragment fragment) {
        this.callback = callback;
        this.cartypeId = cartypeId;
        this.fragment = fragment;
    }

    public void loadData() {
        // Copies the id into a local, so the request uses the value held when loadData was called.
        final int cartypeId = this.cartypeId;
        ApiExecutor.execute(new McbdBaseApiContext<CanPeiController, GetCarPropertiesResultEntity>(this) {
            @Override
            public GetCarPropertiesResultEntity request() throws Exception {
                PropertyGetByCarApi propertyGetByCarApi = new PropertyGetByCarApi();
                // The API takes car ids as text, so the single int id is turned into a string.
                propertyGetByCarApi.setCarIds(cartypeId + "");
                return propertyGetByCarApi.request();
            }

            @Override
            public void onApiSuccess(final GetCarPropertiesResultEntity entity) {
                loadDataUi(entity);
            }


            @Override
            public void onApiFailure(Exception e) {
                super.onApiFailure(e);
                // Exceptions are reported with the fixed code -22 and the exception's message.
                callback.onFailLoaded(-22, e.getMessage());
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                super.onFailLoaded(errorCode, errorMsg);
                callback.onFailLoaded(errorCode, errorMsg);
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                callback.onNetError();
            }
        });
    }

    /**
     * A non-empty entity sends its items to onSuccessLoaded and an empty one goes to
     * onNoDataLoaded, so exactly one of the two is called.
     */
    final void loadDataUi(final GetCarPropertiesResultEntity entity) {
        if (entity.isEmpty()) {
            callback.onNoDataLoaded();
        } else {
            callback.onSuccessLoaded(entity.getItems());
        }
    }

    /**
     * A null or empty array counts as no data. Otherwise only the first group is checked: a
     * missing or empty "properties" array also counts as no data.
     */
    private boolean checkIsNoData(JSONArray propertiesArray) {
        if (propertiesArray == null || propertiesArray.size() == 0) {
            return true;
        } else {
            JSONArray array = propertiesArray.getJSONObject(0).getJSONArray("properties");
            if (array == null || array.size() == 0) {
                return true;
            }

        }
        return false;
    }

    public static interface Callback {
        void onSuccessLoaded(List<CanPeiGroup> result);

        void onNoDataLoaded();

        void onNetError();

        void onFailLoaded(int errorCode, String errorMsg);
    }
}
