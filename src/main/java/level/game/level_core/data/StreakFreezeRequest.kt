/*
 * Carries the list of date strings to freeze as a single request value.
 */
package level.game.level_core.data

data class StreakFreezeRequest(
    val datesToFreeze: List<String>
)
