package cn.callalin.bitauto.main.dataservice;

import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicSearchApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.data.SerialEntity;

// 有车穿越查询
class BrandIndexDataService$8 implements BitautoDataLoader<PageModel<SerialEntity>> {
    private final int page;
    private final UrlParamMap urlParamMap;

    BrandIndexDataService$8(BrandIndexDataService brandIndexDataService, int page, UrlParamMap urlParamMap) {
        this.page = page;
        this.urlParamMap = urlParamMap;
    }

    @Override
    public PageModel<SerialEntity> loadData() throws Exception {
        BitautoSafeCarTypeBasicSearchApi api = new BitautoSafeCarTypeBasicSearchApi();
        // Page numbering and the filters in urlParamMap are passed through as given, with no
        // validation here.
        api.setPage(this.page);
        api.setUrlParamMap(this.urlParamMap);
        return api.request();
    }
}
