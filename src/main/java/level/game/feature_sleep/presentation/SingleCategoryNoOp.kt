/*
 * A shared callback that does nothing when invoked and returns Unit.
 */
package level.game.feature_sleep.presentation

private object SingleCategoryNoOp : () -> Unit {
    override fun invoke() = Unit
}
