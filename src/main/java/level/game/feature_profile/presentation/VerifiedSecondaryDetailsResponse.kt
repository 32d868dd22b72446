/*
 * Gson response model: JSON "Status" fills message, "Details" fills details, and id matches by
 * name.
 */
package level.game.feature_profile.presentation

import com.google.gson.annotations.SerializedName

data class VerifiedSecondaryDetailsResponse(
    val id: Int,
    @SerializedName("Status")
    val message: String,
    @SerializedName("Details")
    val details: String
)
