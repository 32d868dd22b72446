/*
 * Click callback for the music stat card that does nothing.
 */
package level.game.feature_performance.presentation

internal object PerformanceActivityStatsMusicClick : () -> Unit {
    override fun invoke() = Unit
}
