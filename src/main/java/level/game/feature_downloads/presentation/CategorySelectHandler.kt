/*
 * Wraps the event callback so that a chosen category name becomes a SelectCategory event.
 */
package level.game.feature_downloads.presentation

class CategorySelectHandler(
    private val onEvents: (DownloadScreenEvents) -> Unit
) : Function1<String, Unit> {
    override fun invoke(category: String) {
        onEvents(DownloadScreenEvents.SelectCategory(category))
    }
}
