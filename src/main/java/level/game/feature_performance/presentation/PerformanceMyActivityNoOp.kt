/*
 * Callback that takes no argument and does nothing when invoked.
 */
package level.game.feature_performance.presentation

internal object PerformanceMyActivityNoOp : () -> Unit {
    override fun invoke() = Unit
}
