/*
 * Pairs a message string with a boolean status flag, and holds nothing else.
 */
package level.game.level_core.data

data class MindPage(
    val message: String,
    val status: Boolean
)
