package service;

import java.util.List;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.rendavik.android.model.CarBrandInfo;
import io.reactivex.Single;

/**
 * 价格区间内的推荐品牌
 */
public interface RecommendBrandService {
    Single<List<CarBrandInfo>> fetchRecommendBrands(Range range, int count);
}
