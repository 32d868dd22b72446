/*
 * Click callback for the sleep stat card that does nothing.
 */
package level.game.feature_performance.presentation

internal object PerformanceActivityStatsSleepClick : () -> Unit {
    override fun invoke() = Unit
}
