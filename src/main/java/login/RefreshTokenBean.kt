/*
 * Gson model holding a nullable refresh token from refresh_token.
 */
package login

import com.google.gson.annotations.SerializedName

data class RefreshTokenBean constructor(
    @SerializedName("refresh_token") val refreshToken: String?
)
