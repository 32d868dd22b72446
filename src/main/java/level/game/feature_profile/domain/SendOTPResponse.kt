/*
 * Reply to an OTP send request, with the session details nested in details.
 */
package level.game.feature_profile.domain

data class SendOTPResponse(
    val id: Int,
    val message: String,
    val details: SendOtpDetails
)
