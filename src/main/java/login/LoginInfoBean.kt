/*
 * Gson model of a login response. User info and attributes are public, while the other-account and
 * bind fields are private, so nothing outside this class reads them.
 */
package login

import com.google.gson.annotations.SerializedName

data class LoginInfoBean constructor(
    @SerializedName("user_info") val userInfo: UserInfoBean,
    @SerializedName("user_attrs") val userAttrs: UserAttrsBean,
    @SerializedName("another_user") private val anotherUser: UserInfoBean,
    @SerializedName("bind_ret") private val bindRet: Int,
    @SerializedName("bind_error") private val bindError: String,
    @SerializedName("bind_token") private val bindToken: String
)
