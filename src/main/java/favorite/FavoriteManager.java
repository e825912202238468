package favorite;

import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.parallelvehicle.model.entity.DealerEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.model.entity.db.SyncFavoriteDealerEntity;
import cn.callalin.android.parallelvehicle.model.entity.db.SyncFavoriteProductEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import util.LoginHelper;

/**
 * 我的收藏: the favourite listings and dealers, kept per user (signed out under "") in
 * SharedPreferences as JSON; the newest first.
 */
public class FavoriteManager {
    private static final FavoriteManager INSTANCE = new FavoriteManager();
    private static final String KEY_PRODUCTS = "products_";
    private static final String KEY_DEALERS = "dealers_";

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("piv__favorites", 0);
    }

    private static String user() {
        String userId = LoginHelper.getCallalinId();
        return userId != null ? userId : "";
    }

    private <T> List<T> read(String key, Class<T> type) {
        List<T> list = JSON.parseArray(prefs().getString(key, "[]"), type);
        return list != null ? list : new ArrayList<T>();
    }

    private void write(String key, Object list) {
        prefs().edit().putString(key, JSON.toJSONString(list)).apply();
    }

    public synchronized SyncFavoriteProductEntity getFavorite(long productId) {
        for (ProductEntity product : read(KEY_PRODUCTS + user(), ProductEntity.class)) {
            if (product.productId == productId) {
                return new SyncFavoriteProductEntity(user(), product);
            }
        }
        return null;
    }

    public synchronized List<SyncFavoriteProductEntity> getFavorites() {
        List<SyncFavoriteProductEntity> favorites = new ArrayList<>();
        for (ProductEntity product : read(KEY_PRODUCTS + user(), ProductEntity.class)) {
            favorites.add(new SyncFavoriteProductEntity(user(), product));
        }
        return favorites;
    }

    public synchronized void add(ProductEntity product) {
        remove(product);
        List<ProductEntity> products = read(KEY_PRODUCTS + user(), ProductEntity.class);
        products.add(0, product);
        write(KEY_PRODUCTS + user(), products);
    }

    public synchronized void remove(ProductEntity product) {
        List<ProductEntity> products = read(KEY_PRODUCTS + user(), ProductEntity.class);
        for (int i = products.size() - 1; i >= 0; i--) {
            if (products.get(i).productId == product.productId) {
                products.remove(i);
            }
        }
        write(KEY_PRODUCTS + user(), products);
    }

    public synchronized List<SyncFavoriteDealerEntity> getFavoriteDealers() {
        List<SyncFavoriteDealerEntity> favorites = new ArrayList<>();
        for (DealerEntity dealer : read(KEY_DEALERS + user(), DealerEntity.class)) {
            favorites.add(new SyncFavoriteDealerEntity(user(), dealer));
        }
        return favorites;
    }

    public synchronized void removeDealer(DealerEntity dealer) {
        List<DealerEntity> dealers = read(KEY_DEALERS + user(), DealerEntity.class);
        for (int i = dealers.size() - 1; i >= 0; i--) {
            if (dealers.get(i).id == dealer.id) {
                dealers.remove(i);
            }
        }
        write(KEY_DEALERS + user(), dealers);
    }

    /** The favourites kept while signed out join those of the user signed in now (no double). */
    public synchronized void moveSignedOutTo(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        List<ProductEntity> products = read(KEY_PRODUCTS + userId, ProductEntity.class);
        for (ProductEntity product : read(KEY_PRODUCTS, ProductEntity.class)) {
            boolean kept = false;
            for (ProductEntity p : products) {
                kept |= p.productId == product.productId;
            }
            if (!kept) {
                products.add(product);
            }
        }
        List<DealerEntity> dealers = read(KEY_DEALERS + userId, DealerEntity.class);
        for (DealerEntity dealer : read(KEY_DEALERS, DealerEntity.class)) {
            boolean kept = false;
            for (DealerEntity d : dealers) {
                kept |= d.id == dealer.id;
            }
            if (!kept) {
                dealers.add(dealer);
            }
        }
        prefs().edit().putString(KEY_PRODUCTS + userId, JSON.toJSONString(products))
                .putString(KEY_DEALERS + userId, JSON.toJSONString(dealers))
                .remove(KEY_PRODUCTS).remove(KEY_DEALERS).apply();
    }
}
