/*
 * Builds one paged image-list request for a serial, optionally narrowed to a car type, a first
 * category and a color. It runs the request through the inherited load(), so the result or the
 * error reaches the given callback.
 */
package com.solvino.qichebaojia.lib.serials.image.service;

import com.solvino.qichebaojia.lib.api.CarImageListByPageApi;
import com.solvino.qichebaojia.lib.api.data.CarImageListAllResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.SingleThreadDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;

public class ImageDetailService extends SingleThreadDataService {

    /**
     * 网络加载车系、车型、车型分类的图片
     *
     * @param cursor         游标
     * @param serialId       车系ID
     * @param cartypeId      车型ID
     * @param categoryId     分类ID
     * @param colorId        颜色ID
     * @param dataServiceCallback 数据回调处理
     */
    public void loadImages(final int cursor, final int serialId, final int cartypeId, final int categoryId, final int colorId, DataServiceCallback<CarImageListAllResultEntity> dataServiceCallback) {
        load(new DataLoader<CarImageListAllResultEntity>() {
            @Override
            public CarImageListAllResultEntity loadData() throws Exception {
                String colorIdParam = String.valueOf(colorId);
                // A colorId of 0 is sent as an empty string rather than "0". Every other value,
                // negatives included, is sent as its decimal text.
                if (colorId == 0) {
                    colorIdParam = "";
                }
                CarImageListByPageApi carImageListByPageApi = new CarImageListByPageApi();
                carImageListByPageApi.setSerialId(serialId);
                carImageListByPageApi.setColorId(colorIdParam);
                carImageListByPageApi.setFirstCategoryId(categoryId);
                carImageListByPageApi.setCursor(cursor);
                // Each page asks for 30 images (19 + 11).
                carImageListByPageApi.setPageSize(19 + 11);
                // The car id is set only for positive values; 0 or a negative value leaves the
                // request's car id untouched.
                if (cartypeId > 0) {
                    carImageListByPageApi.setCarId(cartypeId);
                }
                return carImageListByPageApi.request();
            }
        }, dataServiceCallback);
    }
}
