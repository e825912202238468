/*
 * Mutable Gson model of a token, channel ids and an app id; every field is nullable and only
 * app_id has a non-null default.
 */
package login

import com.google.gson.annotations.SerializedName

data class TokenGetBean(
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("channel_id")
    var channel_id: List<String>? = null,
    @SerializedName("app_id")
    var app_id: String? = "funnygame"
)
