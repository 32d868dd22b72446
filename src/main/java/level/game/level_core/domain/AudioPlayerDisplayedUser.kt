/*
 * Pairs a display name with an image URL; both are required and non-null.
 */
package level.game.level_core.domain

data class AudioPlayerDisplayedUser(
    val name: String,
    val imageUrl: String
)
