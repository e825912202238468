package cn.callalin.android.parallelvehicle.syncdata.activity;

import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.model.entity.db.SyncFavoriteProductEntity;

import favorite.FavoriteManager;

import java.util.List;

/** 车型: the favourite listings. */
public class FavoriteCarFragment extends FavoriteListFragment<SyncFavoriteProductEntity> {

    public static FavoriteCarFragment newInstance() {
        return new FavoriteCarFragment();
    }

    @Override
    protected List<SyncFavoriteProductEntity> load() {
        return FavoriteManager.getInstance().getFavorites();
    }

    @Override
    protected CharSequence title(SyncFavoriteProductEntity item) {
        ProductEntity product = item.getProduct();
        return product.productName + (product.dealerName != null ? "  " + product.dealerName : "");
    }

    @Override
    protected void remove(SyncFavoriteProductEntity item) {
        FavoriteManager.getInstance().remove(item.getProduct());
    }
}
