/*
 * Loads the personality-search result by wrapping a BitautoRecommendSearchByPersonalityApi request
 * in a BitautoDataLoader. It hands that loader and the caller's callback to the inherited load
 * method, which decides when loadData runs and how the result or any thrown exception reaches the
 * callback.
 */
package cn.callalin.bitauto.personality.dataservice;

import cn.callalin.bitauto.api.BitautoRecommendSearchByPersonalityApi;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.data.SearchByPersonalityResult;

public class PersonalityDataService extends BitautoDataService {
	public void loadPersonalityData(DataServiceCallback callback){
		load(new BitautoDataLoader<SearchByPersonalityResult>() {

			@Override
			public SearchByPersonalityResult loadData() throws Exception{
				return new BitautoRecommendSearchByPersonalityApi().request();
			}
		}, callback);
	}
}
