/*
 * Holds one integer count, decoded from a response body by kotlinx.serialization.
 */
package level.game.feature_payments.data

import kotlinx.serialization.Serializable

@Serializable
data class TotalPremiumPurchasesResponse(
    val count: Int
)
