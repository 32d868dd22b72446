/*
 * Pairs an id with the full purchased item, read from data.
 */
package level.game.feature_iap.data

data class PurchasedIapResponse(
    val id: Int,
    val data: PurchasedIapData
)
