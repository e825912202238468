/*
 * Gson model of a masked mobile number and its is_verified integer flag.
 */
package login

import com.google.gson.annotations.SerializedName

data class MobileBean constructor(
    @SerializedName("masked_mobile") private val maskedMobile: String,
    @SerializedName("is_verified") private val isVerified: Int
)
