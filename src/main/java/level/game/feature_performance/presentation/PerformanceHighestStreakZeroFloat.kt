/*
 * Supplier that always returns the float 0f and has no side effects.
 */
package level.game.feature_performance.presentation

internal object PerformanceHighestStreakZeroFloat : () -> Float {
    override fun invoke(): Float {
        return 0f
    }
}
