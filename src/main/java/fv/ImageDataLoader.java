package fv;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.CarImageEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

import fw.ImageLoadListener;

/**
 * Loads a listing's pictures of one category (and colour) from the server and hands the items
 * start..end (both inclusive, start taken from 0) of that category to the listener.
 */
public class ImageDataLoader {
    private final ProductEntity product;
    private final long colorId;
    private final ImageLoadListener listener;

    public ImageDataLoader(ProductEntity product, long colorId, ImageLoadListener listener) {
        this.product = product;
        this.colorId = colorId;
        this.listener = listener;
    }

    /** The category's pictures from the cursor on. */
    public void loadInitial(long categoryId, long cursor) {
        load((int) categoryId, Math.max(cursor, 0), Long.MAX_VALUE);
    }

    /** The category's pictures start..end; backward or not, the same items are handed on. */
    public void loadRange(int categoryId, boolean backward, long start, long end) {
        load(categoryId, Math.max(start, 0), end);
    }

    private void load(final int categoryId, final long start, final long end) {
        ApiExecutor.execute(new ApiContext<ImageLoadListener, List<CarImageEntity>>(listener) {
            @Override
            public List<CarImageEntity> request() throws Exception {
                List<CarImageEntity> all = new ParallelImportProductModel().getImages(product.productId, categoryId, colorId);
                List<CarImageEntity> range = new ArrayList<>();
                for (int i = (int) start; all != null && i < all.size() && i <= end; i++) {
                    range.add(all.get(i));
                }
                return range;
            }

            @Override
            public void onApiSuccess(List<CarImageEntity> data) {
                get().onImageLoaded(data, categoryId, start, end);
            }

            @Override
            public void onApiFailure(Exception e) {
                get().onImageLoadFailed(ApiContext.errorCode(e),
                        e.getMessage(), categoryId, start, end);
            }
        });
    }
}
