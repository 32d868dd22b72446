/*
 * Handles sharing a highlighted blog item: it logs a Share click under Blog and Today, then passes
 * the item to the Today view model's shareBlog.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData

internal class ShareBlogHandler(
    private val eventHelper: EventHelper,
    private val todayViewModel: TodayViewModel
) : (HighlightedData) -> Unit {

    override fun invoke(highlightedData: HighlightedData) {
        // The event is logged before sharing, so the click is recorded even if the share step
        // throws.
        eventHelper.buttonClickedEvent("Share", "Blog", "Today")

        // Share Blog
        todayViewModel.shareBlog(highlightedData)
    }
}
