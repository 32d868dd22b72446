package level.game.level_core.data

/**
 * Play Billing's one-time offer of an in-app product: price is the formatted price without its
 * fractional part, microPrice the whole units of the price.
 */
data class IapProductData(
    val productId: String,
    val price: String,
    val currencyCode: String,
    val microPrice: Int
)
