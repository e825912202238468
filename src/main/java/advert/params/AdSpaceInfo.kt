/*
 * Pairs an ad space id with an optional map of string tags.
 */
package advert.params

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class AdSpaceInfo(val spaceId: Long, val tags: Map<String, String>?)
