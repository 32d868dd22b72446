/*
 * Negates an integer, so 5 becomes -5; Int.MIN_VALUE overflows to itself.
 */
package level.game.feature_performance.presentation

internal object PerformanceHighestStreakNegate : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
