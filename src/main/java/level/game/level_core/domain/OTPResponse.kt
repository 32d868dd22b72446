/*
 * Holds an OTP reply: a numeric id, a message and an OtpDetails payload, all required.
 */
package level.game.level_core.domain

data class OTPResponse(
    val id: Int,
    val message: String,
    val details: OtpDetails
)
