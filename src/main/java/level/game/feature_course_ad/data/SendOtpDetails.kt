/*
 * Gson maps the capitalized JSON keys Status and Details onto status and sessionId.
 */
package level.game.feature_course_ad.data

import com.google.gson.annotations.SerializedName

data class SendOtpDetails(
    @SerializedName("Status") val status: String,
    @SerializedName("Details") val sessionId: String
)
