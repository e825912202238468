package cn.callalin.android.parallelvehicle.parallelimport;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;

/** The listing's banners, one page each, shown as its photos are. */
public class ParallelImportBannerAdapter extends ParallelImportProductImageAdapter {

    public ParallelImportBannerAdapter(ParallelImportProduct product) {
        super(product);
    }

    @Override
    public int getCount() {
        return product == null || CollectionUtils.isEmpty(product.bannerList) ? 0 : product.bannerList.size();
    }

    @Override
    String imageUrl(int position) {
        return product.bannerList.get(position).imageUrl;
    }
}
