/*
 * Shared click handler that does nothing when invoked.
 */
package level.game.level_core.components

internal object StreakLeaderboardItemEmptyClick : Function0<Unit> {
    override fun invoke() {}

}
