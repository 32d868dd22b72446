/*
 * Carries an id with a boolean status instead of message text.
 */
package level.game.level_core.domain

data class CommonResponseBool(
    val id: String,
    val status: Boolean,
)
