/*
 * Pairs a message text with a boolean status flag.
 */
package level.game.level_core.data

data class BodyPage(
    val message: String,
    val status: Boolean
)
