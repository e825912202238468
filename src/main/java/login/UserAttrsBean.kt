/*
 * Gson model of a user's coin and playtime counters. Each one defaults to 0, and only coin is
 * public.
 */
package login

import com.google.gson.annotations.SerializedName

data class UserAttrsBean constructor(
    @SerializedName("coin") val coin: Int = 0,
    @SerializedName("today_coin") private val todayCoin: Int = 0,
    @SerializedName("total_coin") private val totalCoin: Int = 0,
    @SerializedName("today_playtime") private val todayPlayTime: Int = 0,
    @SerializedName("total_playtime") private val totalPlayTime: Int = 0
)
