package level.game.feature_gift_a_subscription.data

/** One gift order: a GiftData per code it made, each with the order's card and message. */
data class GiftDataResponse(
    val id: Int = 0,
    val data: List<GiftData> = emptyList(),
)
