/*
 * Holds an id with two flags, grace and hold, as plain data.
 */
package level.game.level_core.data

data class GracePeriodResponse(
    val id: Int,
    val grace: Boolean,
    val hold: Boolean
)
