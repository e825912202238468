/*
 * Gson model of a user profile. Only uid, token, userName and isTourist are public, and token
 * alone is mutable; the qq, wechat and mobile sub-objects are nullable.
 */
package login

import com.google.gson.annotations.SerializedName

data class UserInfoBean constructor(
    @SerializedName("uid") val uid: Long,
    @SerializedName("token") var token: String,
    @SerializedName("username") val userName: String,
    @SerializedName("register_time") private val registerTime: String,
    @SerializedName("avatar_url") private val avatarUrl: String,
    @SerializedName("sex") private val sex: Int,
    @SerializedName("qq") private val qq: ThirdLoginBean?,
    @SerializedName("wechat") private val wechat: ThirdLoginBean?,
    @SerializedName("mobile") private val mobile: MobileBean?,
    @SerializedName("is_new_user") private val isNewUser: Int,
    @SerializedName("is_tourist") val isTourist: Int
)
