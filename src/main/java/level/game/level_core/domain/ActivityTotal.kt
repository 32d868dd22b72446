/*
 * Holds a count and an xp value, both nullable and defaulting to zero.
 */
package level.game.level_core.domain

data class ActivityTotal (
    val count: Int? = 0,
    val xp: Int? = 0,
)
