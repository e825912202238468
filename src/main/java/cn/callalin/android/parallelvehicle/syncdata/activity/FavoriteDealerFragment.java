package cn.callalin.android.parallelvehicle.syncdata.activity;

import cn.callalin.android.parallelvehicle.model.entity.db.SyncFavoriteDealerEntity;

import favorite.FavoriteManager;

import java.util.List;

/** 经销商: the favourite dealers. */
public class FavoriteDealerFragment extends FavoriteListFragment<SyncFavoriteDealerEntity> {

    public static FavoriteDealerFragment newInstance() {
        return new FavoriteDealerFragment();
    }

    @Override
    protected List<SyncFavoriteDealerEntity> load() {
        return FavoriteManager.getInstance().getFavoriteDealers();
    }

    @Override
    protected CharSequence title(SyncFavoriteDealerEntity item) {
        return item.getDealer().name;
    }

    @Override
    protected void remove(SyncFavoriteDealerEntity item) {
        FavoriteManager.getInstance().removeDealer(item.getDealer());
    }
}
