/*
 * Turns a no-argument click into a DeselectCategory event sent through onEvents.
 */
package level.game.feature_downloads.presentation

internal class DeselectCategoryClick(
    private val onEvents: (DownloadScreenEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvents(DownloadScreenEvents.DeselectCategory)
    }
}
