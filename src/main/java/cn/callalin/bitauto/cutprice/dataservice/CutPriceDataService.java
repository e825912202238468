/*
 * Builds the cut-price requests as loaders and passes each one, with the caller's callback, to the
 * inherited load method. loadCutPrice copies its city, type, min/max, brand, serial and page
 * arguments onto a reduce-price dealers request and returns the paged result, while
 * loadRecentInquriy sends a recent-inquiry request with no parameters and returns a list.
 */
package cn.callalin.bitauto.cutprice.dataservice;

import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetRecentInquiryApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicReducePriceDealersApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.data.CutPriceResultEntity;
import cn.callalin.bitauto.data.RecentInquiryEntity;

import java.util.List;

public class CutPriceDataService extends BitautoDataService {
	
	public void loadCutPrice(final String cityId,final int type,final String min,final String max,final int bsId, final int serialId, final int page,
			DataServiceCallback listener) {
		// The arguments are final so the anonymous loader can capture them. The request object is
		// created and filled only when loadData runs, and any exception from request() propagates
		// out of loadData.
		load(new BitautoDataLoader<PageModel<CutPriceResultEntity>>() {
			@Override
			public PageModel<CutPriceResultEntity> loadData() throws Exception {
				BitautoSafeCarTypeBasicReducePriceDealersApi api = new BitautoSafeCarTypeBasicReducePriceDealersApi();
				api.setCityId(cityId);
				api.setType(type);
				api.setMin(min);
				api.setMax(max);
				api.setBsId(bsId);
				api.setSerialId(serialId);
				api.setPage(page);
				return api.request();
			}
		}, listener);
	}
	
	public void loadRecentInquriy(DataServiceCallback listener){
		load(new BitautoDataLoader<List<RecentInquiryEntity>>() {
			@Override
			public List<RecentInquiryEntity> loadData() throws Exception {
				BitautoSafeCarTypeBasicGetRecentInquiryApi api = new BitautoSafeCarTypeBasicGetRecentInquiryApi();
				
				return api.request();
			}
		}, listener);	
	}
	

}
