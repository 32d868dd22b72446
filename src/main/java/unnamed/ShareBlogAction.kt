/*
 * Handles sharing the first highlighted blog entry: it logs a "Share" button click from "Today",
 * then hands that entry to onBlogShared.
 */
package unnamed

import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData

internal class ShareBlogAction(
    private val screenState: TodayScreenState,
    private val eventHelper: EventHelper,
    private val onBlogShared: (HighlightedData?) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // If the section or its data is null, neither the event nor the callback fires.
        screenState.todayHighlightedSection?.data?.get(0)?.let {
            this.eventHelper.buttonClickedEvent(
                buttonName = "Share",
                imFrom = "Today"
            )
            onBlogShared(it)
        }
    }
}
