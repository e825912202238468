/*
 * Declares a one-shot fetch of user count info.
 */
package service

import cn.callalin.rendavik.android.model.CountInfo
import io.reactivex.Single

interface UserCountService {
    fun getUserCountInfo(): Single<CountInfo>
}
