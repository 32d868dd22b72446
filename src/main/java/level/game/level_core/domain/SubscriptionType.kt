/*
 * The plan inside User. Every field is nullable with a null default, so a reply missing any key
 * still deserializes; plan_type keeps the backend's key name.
 */
package level.game.level_core.domain

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionType(
    val id: Int? = null,
    val name: String? = null,
    val plan_type: String? = null,
)
