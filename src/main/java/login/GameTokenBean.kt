/*
 * Gson model of a game token and its expire_time, defaulting to null and 0.
 */
package login

import com.google.gson.annotations.SerializedName

data class GameTokenBean constructor(
    @SerializedName("game_token") val game_token: String? = null,
    @SerializedName("expire_time") val expire_time: Long = 0
)
