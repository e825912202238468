/*
 * Fetches user count info by running a new UserCountInfoApi as a Single, with no mapping.
 */
package service

import api.UserCountInfoApi
import cn.callalin.rendavik.android.model.CountInfo
import io.reactivex.Single

class UserCountServiceImpl : UserCountService {
    override fun getUserCountInfo(): Single<CountInfo> =
            UserCountInfoApi().toSingle()

}
