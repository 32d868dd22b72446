/*
 * Moves the selection one tab forward from the index captured at construction, and stops at index
 * 2.
 */
package level.game.feature_iap.presentation

private class NextTabAction(
    private val selectedTabIndex: Int,
    private val onTabSelected: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val selected = selectedTabIndex
        if (selected < 2) {
            onTabSelected(selected + 1)
        }
    }
}
