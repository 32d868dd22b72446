/*
 * Carries a JSON reply that has only a message string and a boolean status.
 */
package level.game.level_core.data

data class TodayPage(
    val message: String,
    val status: Boolean
)
