/*
 * Holds an OTP send result: integer id, message and nested details.
 */
package level.game.feature_course_ad.data

data class SendOTPResponse(
    val id: Int,
    val message: String,
    val details: SendOtpDetails

)
