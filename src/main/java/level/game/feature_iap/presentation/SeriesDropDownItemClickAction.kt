/*
 * Binds a fixed index to a selection callback as a no-argument action.
 */
package level.game.feature_iap.presentation

internal class SeriesDropDownItemClickAction(
    private val onItemSelected: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onItemSelected(index)
    }
}
