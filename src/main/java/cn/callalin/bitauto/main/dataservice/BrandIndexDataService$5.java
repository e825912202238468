package cn.callalin.bitauto.main.dataservice;

import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.callback.ConcurrentDataServiceCallback;
import cn.callalin.bitauto.base.dataservice.executor.CallalinExecutor;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;
import cn.callalin.bitauto.data.ErshoucheBrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.main.model.RightSerialListModel;

import java.util.List;

//获取右侧子品牌列表model
class BrandIndexDataService$5 implements BitautoDataLoader<RightSerialListModel> {
    private final int bsID;
    private final String ycCity;

    BrandIndexDataService$5(BrandIndexDataService brandIndexDataService, int bsID, String ycCity) {
        this.bsID = bsID;
        this.ycCity = ycCity;
    }

    @Override
    public RightSerialListModel loadData() throws Exception {
        RightSerialListModel model = new RightSerialListModel();
        // This nested service runs both requests in parallel and delivers callbacks synchronously.
        BrandIndexDataService dataService = new BrandIndexDataService(new CallalinExecutor(), new SynchronousExecutor());
        ConcurrentDataServiceCallback<List<FactoryEntity>> factoryCallback = new ConcurrentDataServiceCallback<>();
        dataService.loadRightSerialListData(this.bsID, factoryCallback);
        ConcurrentDataServiceCallback<ErshoucheBrandEntity> ershoucheCallback = new ConcurrentDataServiceCallback<>();
        dataService.loadErshoucheSerial(this.bsID, this.ycCity, ershoucheCallback);
        // Both results are read only after this wait returns.
        ConcurrentDataServiceCallback.waitForSuccess(factoryCallback, ershoucheCallback);
        model.setFactoryEntityList(factoryCallback.getData());
        // May be null, because the used-car loader swallows its own exceptions.
        model.setErshoucheBrandEntity(ershoucheCallback.getData());
        return model;
    }
}
