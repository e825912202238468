package cn.callalin.bitauto.main.dataservice;

import cn.callalin.bitauto.api.BitautoSaveCarTypeBasicGetGroupedBrandApi;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.data.BrandLetterGroupEntity;

import java.util.List;

//分组获取汽车品牌数据
class BrandIndexDataService$2 implements BitautoDataLoader<List<BrandLetterGroupEntity>> {
    BrandIndexDataService$2(BrandIndexDataService brandIndexDataService) {
    }

    @Override
    public List<BrandLetterGroupEntity> loadData() throws Exception {
        // Returns the API result directly; any request exception propagates to the callback.
        return new BitautoSaveCarTypeBasicGetGroupedBrandApi().request();
    }
}
