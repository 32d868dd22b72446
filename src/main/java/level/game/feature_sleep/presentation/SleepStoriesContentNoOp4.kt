/*
 * An empty no-argument action whose invoke returns Unit immediately.
 */
package level.game.feature_sleep.presentation

private object SleepStoriesContentNoOp4 : () -> Unit {
    override fun invoke() = Unit
}
