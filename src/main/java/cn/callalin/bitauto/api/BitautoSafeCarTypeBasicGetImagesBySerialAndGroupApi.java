/*
 * Fetches one cursor page of images for a series and image group as a CursorModel of ImageEntity.
 * All inputs come from setters called before request. csID and groupId are always sent, while
 * cursor and pageSize are optional.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ImageEntity;

/**
 * 车系下根据分组获取图片列表
 */
public class BitautoSafeCarTypeBasicGetImagesBySerialAndGroupApi extends BitAutoCacheBaseRequestApi<CursorModel<ImageEntity>> {
    private int csID;
    private int groupId;
    private int cursor;
    private int pageSize;

    @Override
    public CursorModel<ImageEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap params = new UrlParamMap();
        params.put("csID", csID);
        params.put("groupId", groupId);

        // Zero, the unset default, and negative values omit the parameter. For example, with
        // cursor 0 and pageSize 30 only pageSize=30 is added. A later setCursor(60) then sends
        // both.
        if (cursor > 0) {
            params.put("cursor", cursor);
        }
        if (pageSize > 0) {
            params.put("pageSize", pageSize);
        }

        return getCursorModelData("/api/open/bitauto/safe-car-type-basic/get-images-by-serial-and-group.htm", params, ImageEntity.class);
    }

    public void setCsID(int csID) {
        this.csID = csID;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
