/*
 * Wraps offline activity requests in a list, serving as the saveOfflineActivity request body.
 */
package level.game.level_core.data

import kotlinx.serialization.Serializable

@Serializable
data class OfflineActivityData(
    val activities: List<OfflineActivityRequest>
)
