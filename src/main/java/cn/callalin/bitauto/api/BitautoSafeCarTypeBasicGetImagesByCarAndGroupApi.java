/*
 * Fetches one cursor page of images for a car type and image group, returned as a CursorModel of
 * ImageEntity. Callers fill the four fields through the setters and then call request. The fields
 * persist between calls, so one instance can be reused across pages by changing only the cursor.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ImageEntity;

public class BitautoSafeCarTypeBasicGetImagesByCarAndGroupApi extends BitAutoCacheBaseRequestApi<CursorModel<ImageEntity>> {

    private int carId;
    private int groupId;
    private int cursor;
    private int pageSize;

    @Override
    public CursorModel<ImageEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap params = new UrlParamMap();
        params.put("carId", carId);
        params.put("groupId", groupId);

        // Cursor and pageSize are sent only when positive. For example, a first call sends just
        // carId and groupId, while setCursor(20) then adds cursor=20. carId and groupId go out
        // even when they are 0.
        if (cursor > 0) {
            params.put("cursor", cursor);
        }
        if (pageSize > 0) {
            params.put("pageSize", pageSize);
        }

        return getCursorModelData("/api/open/bitauto/safe-car-type-basic/get-images-by-car-and-group.htm", params, ImageEntity.class);
    }

    public void setCarId(int carId) {
        this.carId = carId;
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
