/*
 * Shared handler that takes an Int, ignores it and does nothing.
 */
package level.game.level_core.components

internal object StreakLeaderBoardListIntIgnore : Function1<Int, Unit> {
    override fun invoke(p1: Int) {}
}
