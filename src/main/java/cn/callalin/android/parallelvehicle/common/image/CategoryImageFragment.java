package cn.callalin.android.parallelvehicle.common.image;

import cn.callalin.android.parallelvehicle.base.BaseImageFragment;
import cn.callalin.android.parallelvehicle.model.entity.ImageCategoryEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import java.util.List;

/** The product's pictures of one category and colour (-1: every colour). */
public class CategoryImageFragment extends BaseImageFragment {
    public static CategoryImageFragment newInstance(ProductEntity product, long colorId, int categoryId, List<ImageCategoryEntity> categories) {
        CategoryImageFragment fragment = new CategoryImageFragment();
        fragment.setArguments(args(product.productId, categoryId, colorId));
        return fragment;
    }
}
