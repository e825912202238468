/*
 * Gson model of a linked third-party account's nickname and avatar URL, both private.
 */
package login

import com.google.gson.annotations.SerializedName

data class ThirdLoginBean constructor(
    @SerializedName("nickname") private val nickName: String,
    @SerializedName("avatar_url") private val avatarUrl: String
)
