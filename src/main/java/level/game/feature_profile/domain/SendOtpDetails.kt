/*
 * Gson reads the capitalised JSON keys Status and Details, and Details becomes sessionId.
 */
package level.game.feature_profile.domain

import com.google.gson.annotations.SerializedName

data class SendOtpDetails(
    @SerializedName("Status")
    val status: String,
    @SerializedName("Details")
    val sessionId: String
)
