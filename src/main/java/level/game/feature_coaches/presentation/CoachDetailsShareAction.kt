/*
 * Reports a "Share" click tagged with the coach name, then calls onShare.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.EventHelper

internal class CoachDetailsShareAction(
    private val eventHelper: EventHelper,
    private val state: CoachScreenState,
    private val onShare: () -> Unit
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Share",
            imFrom = "Coach Details",
            subSection = state.currentCoachDetails!!.coach!!.name ?: ""
        )

        onShare()
    }
}
