/*
 * Wraps a single status string in a value-compared data class.
 */
package level.game.level_core.domain

data class Reason(
    val status: String
)
