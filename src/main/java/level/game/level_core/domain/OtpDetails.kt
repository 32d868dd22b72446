/*
 * Maps the Status and Details JSON keys of an OTP reply, with Details read into sessionId.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class OtpDetails(
    @SerializedName("Status")
    val status: String,

    @SerializedName("Details")
    val sessionId: String
)
