/*
 * Binds a fixed tab index to onTabSelected as a no-argument click callback.
 */
package level.game.feature_iap.presentation

private class TabSelectedCallback(
    private val onTabSelected: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = onTabSelected(index)
}
