package service;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.rendavik.android.lib.model.entity.HotStages;
import io.reactivex.Single;

/**
 * 城市热门分期车源
 */
public interface HotStagesService {
    Single<HotStages> fetchHotStages(String city, Range priceRange);
}
