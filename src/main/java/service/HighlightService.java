package service;

import cn.callalin.rendavik.android.lib.model.entity.HighlightEntity;
import io.reactivex.Single;

/**
 * 车源亮点详情
 */
public interface HighlightService {
    Single<HighlightEntity> fetchHighlight(String carId, int highlightId, String city);
}
