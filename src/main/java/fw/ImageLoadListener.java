package fw;

import cn.callalin.android.parallelvehicle.model.entity.CarImageEntity;

import java.util.List;

/** Told when a range of a category's pictures has loaded or failed. */
public interface ImageLoadListener {
    void onImageLoaded(List<CarImageEntity> imageList, long categoryId, long start, long end);

    void onImageLoadFailed(int errorCode, String message, long categoryId, long start, long end);
}
