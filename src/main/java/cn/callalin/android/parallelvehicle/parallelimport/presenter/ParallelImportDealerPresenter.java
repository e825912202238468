package cn.callalin.android.parallelvehicle.parallelimport.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportDealer;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.parallelimport.view.ParallelImportDealerView;
import cn.callalin.android.parallelvehicle.parallelimport.view.ParallelImportProductListView;

import java.util.List;

/** Loads a dealer and, 20 a page, the dealer's listings (refresh/loadMore take the dealer id). */
public class ParallelImportDealerPresenter extends ParallelImportProductListPresenter {
    public ParallelImportDealerPresenter(ParallelImportProductModel model) {
        super(model);
    }

    @Override
    protected List<ParallelImportProduct> fetch(long dealerId, int page) throws Exception {
        return model.getDealerProducts(dealerId, page, PAGE_SIZE);
    }

    /** The dealer's header; on failure it stays empty (logged), the listings report their own errors. */
    public void loadDealer(final long dealerId) {
        ApiExecutor.execute(new ApiContext<ParallelImportProductListView, ParallelImportDealer>(view) {
            @Override
            public ParallelImportDealer request() throws Exception {
                return model.getDealerInfo(dealerId);
            }

            @Override
            public void onApiSuccess(ParallelImportDealer data) {
                if (data != null) ((ParallelImportDealerView) get()).onDealerLoaded(data);
            }
        });
    }
}
