/*
 * Response wrapper pairing an integer id with gift template data and integer discounts.
 */
package level.game.feature_gift_a_subscription.data

data class GiftTemplatesResponse(
    val id: Int,
    val data: GiftTemplates,
    val discounts: List<Int>
)
