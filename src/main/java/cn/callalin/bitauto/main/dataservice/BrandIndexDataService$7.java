package cn.callalin.bitauto.main.dataservice;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.api.YcjcBrandPriceRangeByCodeApi;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.data.ErshoucheBrandEntity;

//获取与其三步二手车接口
class BrandIndexDataService$7 implements BitautoDataLoader<ErshoucheBrandEntity> {
    private final String ycCity;
    private final int bsID;

    BrandIndexDataService$7(BrandIndexDataService brandIndexDataService, String ycCity, int bsID) {
        this.ycCity = ycCity;
        this.bsID = bsID;
    }

    @Override
    public ErshoucheBrandEntity loadData() throws Exception {
        ErshoucheBrandEntity entity = null;
        try {
            // Failure is logged and null is returned so the combined right-panel load still
            // succeeds.
            entity = new YcjcBrandPriceRangeByCodeApi(this.ycCity, this.bsID).request();
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
        return entity;
    }
}
