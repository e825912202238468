package cn.callalin.android.parallelvehicle.buyer;

import android.os.Bundle;

import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.parallelimport.HomeFragment;

import java.util.List;

/** 值不值得买: the listings worth buying, of all brands or of the brand given. */
public class WorthBuyFragment extends HomeFragment {

    public static WorthBuyFragment newInstance() {
        return new WorthBuyFragment();
    }

    public static WorthBuyFragment newInstance(BrandEntity brand) {
        WorthBuyFragment fragment = new WorthBuyFragment();
        Bundle args = new Bundle();
        args.putSerializable("brand", brand);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<ParallelImportProduct> fetch(ParallelImportProductModel model, int page) throws Exception {
        BrandEntity brand = getArguments() != null ? (BrandEntity) getArguments().getSerializable("brand") : null;
        return model.getWorthBuyProducts(brand != null ? brand.getId() : 0, page, 20);
    }
}
