/*
 * Wraps saved payment-success data together with a status string and a message.
 */
package level.game.feature_course_ad.data

data class PaymentSuccessResponse(
    val data: PaymentSuccessSaveData,
    val message: String,
    val status: String
)
