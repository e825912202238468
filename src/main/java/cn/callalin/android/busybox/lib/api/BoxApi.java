package cn.callalin.android.busybox.lib.api;

import java.util.List;

import cn.callalin.android.busybox.lib.BBConst;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * The box's item list; a module id of 0 asks for the items of every module.
 */
public class BoxApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return BBConst.UrlConstants.HOST;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public List<ItemEntity> getItems(long moduleId) throws ApiException, HttpException, InternalException {
        return getList("/api/open/box/list.htm" + (moduleId > 0 ? "?moduleId=" + moduleId : ""), ItemEntity.class);
    }
}
