package cn.callalin.android.parallelvehicle.parallelimport.view;

import cn.callalin.android.parallelvehicle.model.entity.ParallelImportDealer;

/** One dealer and the dealer's listings, page by page. */
public interface ParallelImportDealerView extends ParallelImportProductListView {
    void onDealerLoaded(ParallelImportDealer dealer);
}
