package contract;

import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;

import java.util.List;

/** The parallel-import brand grid (buyer.BrandListActivity). */
public interface BrandListView {
    void onLoadError(int errorCode, String info);

    void onLoadNoNetwork(String info);

    void onBrandsLoaded(List<BrandEntity> brandEntities);
}
