/*
 * A tab selection callback that ignores the index it receives.
 */
package level.game.feature_iap.presentation

private object NoOpTabSelected : (Int) -> Unit {
    override fun invoke(index: Int) = Unit
}
