/*
 * Fetches one highlight entity by passing car id, highlight id and city to HighlightApi, returning
 * its Single unmapped.
 */
package service

import api.HighlightApi
import cn.callalin.rendavik.android.lib.model.entity.HighlightEntity
import io.reactivex.Single

class HighlightServiceImpl : HighlightService {

    override fun fetchHighlight(carId: String?, highlightId: Int, city: String?): Single<HighlightEntity> =
            HighlightApi(carId, highlightId, city).toSingle()
}
