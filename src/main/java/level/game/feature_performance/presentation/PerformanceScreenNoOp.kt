/*
 * Callback that takes no argument and does nothing when invoked.
 */
package level.game.feature_performance.presentation

private object PerformanceScreenNoOp : () -> Unit {
    override fun invoke() = Unit
}
