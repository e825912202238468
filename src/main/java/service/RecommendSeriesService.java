package service;

import java.util.List;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.rendavik.android.model.CarSerialStats;
import io.reactivex.Single;

/**
 * 城市里推荐的车系
 */
public interface RecommendSeriesService {
    Single<List<CarSerialStats>> fetchRecommendSeries(String cityCode, int screenSeriesId, Range priceRange);
}
