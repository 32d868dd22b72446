package level.game.feature_gift_a_subscription.data

/** The gift cards a buyer can pick from. */
data class GiftTemplates(
    val templates: List<Template> = emptyList(),
)
