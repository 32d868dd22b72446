/*
 * Moves the selection one tab back from the index captured at construction, and does nothing at
 * index 0.
 */
package level.game.feature_iap.presentation

private class PreviousTabAction(
    private val selectedTabIndex: Int,
    private val onTabSelected: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val selected = selectedTabIndex
        if (selected > 0) {
            onTabSelected(selected - 1)
        }
    }
}
