/*
 * Fetches the recommended test-drive list by running an API request inside the base service's load
 * call, which takes the loader and the caller's callback.
 */
package cn.callalin.bitauto.practice.dataservice;

import java.util.List;

import cn.callalin.bitauto.api.BitautoRecommendGetTestDriveListApi;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.data.RecommendTestDriveItem;

public class PracticeDataService extends BitautoDataService {

    /**
     * The request runs only when loadData is invoked. loadData declares Exception, so request
     * failures leave it for load to deal with rather than being caught here.
     */
    public void loadPracticeData(DataServiceCallback callback) {
        load(new BitautoDataLoader<List<RecommendTestDriveItem>>() {

            @Override
            public List<RecommendTestDriveItem> loadData() throws Exception {
                return new BitautoRecommendGetTestDriveListApi().request();
            }
        }, callback);
    }
}
