package cn.callalin.bitauto.main.dataservice;

import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetGroupedSerialListApi;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.data.FactoryEntity;

import java.util.List;

//获取右侧车系列表数据
class BrandIndexDataService$6 implements BitautoDataLoader<List<FactoryEntity>> {
    private final int bsID;

    BrandIndexDataService$6(BrandIndexDataService brandIndexDataService, int bsID) {
        this.bsID = bsID;
    }

    @Override
    public List<FactoryEntity> loadData() throws Exception {
        // Exceptions propagate to the callback, unlike the used-car loader, which swallows them.
        return new BitautoSafeCarTypeBasicGetGroupedSerialListApi(this.bsID).request();
    }
}
