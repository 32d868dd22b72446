/*
 * Pairs a String id with a Boolean result held in the message field.
 */
package level.game.level_core.domain

data class ActivityFavResponse(
    val id: String,
    val message: Boolean
)
