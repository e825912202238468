/*
 * Thin facade that forwards area lookups and order-queue submission to fresh request objects. The
 * area methods only parse a JSON string the caller already holds, while submitOrderQueue posts the
 * given parameters and returns the parsed reply. No state is kept apart from the lazily built
 * shared instance, so the calls can come in any order.
 */
package com.miravex.choosecar.lib.internet.manager;

import com.miravex.choosecar.lib.internet.request.AreaRequest;
import com.miravex.choosecar.lib.internet.request.SubmitOrderQueueRequest;
import com.miravex.choosecar.lib.ui.order.entity.SubmitOrderResultMcEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于功能服务类
 * 
 */
public class MoreMgr {
    private static MoreMgr moreMgr = null;

    /**
     * Synchronized so that concurrent first calls cannot each build their own instance; later
     * calls return the one already stored in moreMgr.
     */
    public static synchronized MoreMgr getInstance() {
        if (moreMgr == null) {
            moreMgr = new MoreMgr();
        }
        return moreMgr;
    }

    /**
     * 获取城市列表数据
     * 
     * @param jsonData
     * @param provinceId
     * @return
     */
    public ArrayList getCityList(String jsonData, int provinceId) {
        AreaRequest areaRequest = new AreaRequest();
        return areaRequest.getCityList(jsonData, provinceId);
    }

    /**
     * 获取县列表数据
     * 
     * @param jsonData
     * @param provinceId
     * @param cityId
     * @return
     */
    public ArrayList getCountyList(String jsonData, int provinceId, int cityId) {
        AreaRequest areaRequest = new AreaRequest();
        return areaRequest.getCountyList(jsonData, provinceId, cityId);
    }

    /**
     * 获取省份列表数据
     * 
     * @param jsonData
     * @return
     */
    public ArrayList getProvinceList(String jsonData) {
        AreaRequest areaRequest = new AreaRequest();
        return areaRequest.getProvinceList(jsonData);
    }

    /**
     * 提交订单
     * 
     * @param params
     * @return
     */
    public SubmitOrderResultMcEntity submitOrderQueue(List params) {
        // A new request object per call, so nothing carries over from one submission to the next.
        SubmitOrderQueueRequest submitOrderQueueRequest = new SubmitOrderQueueRequest();
        return submitOrderQueueRequest.submitOrder(params);
    }

}
