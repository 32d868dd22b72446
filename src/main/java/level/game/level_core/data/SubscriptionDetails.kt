/*
 * Wraps a JSON object whose data array Gson turns into SubsDetail records, in array order.
 */
package level.game.level_core.data

data class SubscriptionDetails(
    val data: List<SubsDetail>
)
