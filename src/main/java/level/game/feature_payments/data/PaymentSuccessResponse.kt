/*
 * Wraps a saved payment's result with a server message and status text.
 */
package level.game.feature_payments.data

data class PaymentSuccessResponse(

    val data: PaymentSuccessSaveData,
    val message: String,
    val status: String,
)
