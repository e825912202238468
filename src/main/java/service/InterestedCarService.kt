/*
 * Declares a one-shot fetch of cars for a city, viewed car ids and a price range.
 */
package service

import cn.callalin.android.optimus.lib.fragment.Range
import cn.callalin.rendavik.android.model.CarInfo
import io.reactivex.Single

interface InterestedCarService {
    fun fetchInterestedCars(cityCode: String, viewedCarIds: String, priceRange: Range): Single<List<CarInfo>>
}
